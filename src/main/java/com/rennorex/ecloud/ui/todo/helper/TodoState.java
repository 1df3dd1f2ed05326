package com.rennorex.ecloud.ui.todo.helper;

/**
 * Todo 状态
 */

public interface TodoState {

    interface CompleteState {

        int NOT_COMPLETE = 0;

        int COMPLETE = 1;
    }

    interface OverdueState {

        int NOT_OVERDUE = 0;

        int OVERDUE = 1;
    }

    interface PresentState {

        int NOT_PRESENT = 0;

        int PRESENT = 1;
    }
}
