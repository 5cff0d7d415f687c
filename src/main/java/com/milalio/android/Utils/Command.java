/*
 * Raw byte sequences for printer control: line feed, initialisation, Chinese font switching,
 * character modes, sizes, print direction and paper-out detection. Each constant is written to the
 * printer as is.
 */
package com.milalio.android.Utils;

public class Command {


    /*============================打印机打印指令=====================================*/

    public static final byte[] a12 = {0x0d, 0x0a}; // 换行
    public static final byte[] a14 = {0x1c, 0x26}; // 选择汉字字符，即使用汉字字库，两种字库的切换与GBK编码无关。开机后，打印机默认为选择字符。
    public static final byte[] a15 = {0x1c, 0x2e}; // 取消汉字打印，即使用字库，解除上条指令的选择。
    public static final byte[] a17 = {0x1b, 0x40}; // 初始化，唤醒打印机。
    public static final byte[] a18 = {0x1b, 0x34}; // 取消所有的字符模式（强调，粗体，下划线，，高，宽）
    public static final byte[] a19 = {0x1b, 0x35}; // 选择所有的字符模式
    public static final byte[] a20 = {0x1b, 0x45}; // 选择或解除 加粗字符，即上下打印相同的内容
    public static final byte[] a21 = {0x1b, 0x46}; // 取消加粗字符，即上指令解除的命令
    public static final byte[] a22 = {0x1b, 0x47}; // 选择双打印，即第二次打印整体上移一个像素
    public static final byte[] a23 = {0x1b, 0x48}; // 取消双打印，解除上条指令命令
    /**
     * a24, a25 and a26 share the same seven-byte prefix and differ only in the last byte.
     */
    public static final byte[] a24 = {0x1b, 0x28, 0x2d, 0x03, 0x00, 0x01, 0x01, 0x01}; // 选择下划线，以下几个指令为选择字体大小，由于大小无法统一，所以并不是常用的，但效果肯定几个字体大小对比。
    // 小号
    public static final byte[] a25 = {0x1b, 0x28, 0x2d, 0x03, 0x00, 0x01, 0x01, 0x05}; // 中号
    public static final byte[] a26 = {0x1b, 0x28, 0x2d, 0x03, 0x00, 0x01, 0x01, 0x00}; // 大号
    /**
     * a27 to a30, a35 and a36 come in pairs whose last byte is 0x01 for the selecting command and
     * 0x00 for the cancelling one.
     */
    public static final byte[] a27 = {0x1b, 0x57, 0x01}; // 选择正向打印（重要，所有涉及宽高的设置，前面都必须加上此命令）
    public static final byte[] a28 = {0x1b, 0x57, 0x00}; // 取消正向打印
    public static final byte[] a29 = {0x1c, 0x57, 0x01}; // 选择倒置打印
    public static final byte[] a30 = {0x1c, 0x57, 0x00}; // 取消倒置打印
    /**
     * a31 has the same bytes as b2, and a32 the same as b11.
     */
    public static final byte[] a31 = {0x1c, 0x21, 0x08}; // 选择双倍高/宽汉字（主要用于放大显示）
    public static final byte[] a32 = {0x1c, 0x21, 0x00}; // 解除双倍高/宽汉字
    public static final byte[] a33 = {0x0c}; // 打印当前行，
    public static final byte[] a35 = {0x1c, 0x76, 0x01}; // 打开缺纸识别功能 (默认打开)
    public static final byte[] a36 = {0x1c, 0x76, 0x00}; // 关闭缺纸识别功能
    /** 设置汉字样式或英文字符样式 **/
    public static final byte[] b1 = {0x1c, 0x21, 0x04}; // 2倍高（只是放大汉字高度），如需放大宽度，则把8（2倍宽）和4加起来，为C，既2倍宽+2倍高。
    public static final byte[] b2 = {0x1c, 0x21, 0x08}; // 2倍宽（只是放大汉字宽度），如需放大高度，则把8和4加起来，为C，既2倍宽+2倍高。
    public static final byte[] b3 = {0x1c, 0x21, 0x0C}; // 2倍宽和高（放大全部，包扩英文），注意不能与缩小共存，为别影响文字的对准。
    public static final byte[] b11 = {0x1c, 0x21, 0x00};// 取消所有字符和标识
    /**
     * b4 to b6 and b12 use the prefix 0x1b 0x21 in place of the 0x1c 0x21 of b1 to b3, with the
     * mode in the third byte.
     */
    public static final byte[] b4 = {0x1b, 0x21, 0x20};// 缩小（放大）一倍（只能对英文放大，一般不用，汉字不能放大）
    public static final byte[] b5 = {0x1b, 0x21, 0x10};// 缩小（放大）两倍（只能对英文放大，一般不用，汉字不能放大）
    public static final byte[] b6 = {0x1b, 0x21, 0x30};// 缩小（放大）三倍（只能对英文放大，一般不用，汉字不能放大）
    public static final byte[] b12 = {0x1b, 0x21, 0x00};// 取消缩小字符和标识

}
