/*
 * Declares the setup, error-toast and re-login hooks that every presenter must implement.
 */
package com.milalio.android;

/**
 * Presenter 基类
 */
public abstract class BasePresenter {

    public abstract void init();

    public abstract void dispalyErrorMessageToast(String code, String message);

    public abstract void displayReLoginDialog();
}
