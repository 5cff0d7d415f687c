/*
 * Wraps a response whose data is an array of entries with an id and problem_content.
 * UserCallbackAdapter shows the text and compares the id with currentChoiceId.
 */
package com.milalio.android.Beans;

public class UserCallbackBean extends BaseBean {

    UserCallBackData[] data;

    public UserCallBackData[] getData() {
        return data;
    }

    public class UserCallBackData {

        private int id;
        private String problem_content;

        public int getId() {
            return id;
        }

        public String getProblem_content() {
            return problem_content;
        }
    }
}
