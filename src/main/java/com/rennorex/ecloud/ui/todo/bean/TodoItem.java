/*
 * Mutable record of one to-do, passed around as a Serializable. Every field is boxed, so an unset
 * value is null rather than 0 and the getters can return null; unboxing getIsComplete() or
 * getIsDue() into an int without a check throws NullPointerException.
 */
package com.rennorex.ecloud.ui.todo.bean;

import java.io.Serializable;

/**
 * One to-do of the user. dueTime is "yyyy-MM-dd HH:mm:ss"; the state flags follow
 * {@link com.rennorex.ecloud.ui.todo.helper.TodoState}.
 */
public class TodoItem implements Serializable {
    private Long id;
    private String title;
    /**
     * Kept as text; parse it with the pattern given above before comparing times.
     */
    private String dueTime;
    private Integer isComplete;
    private Integer isPresent;
    private Integer isDue;
    private Integer taskType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public Integer getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }

    public Integer getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(Integer isPresent) {
        this.isPresent = isPresent;
    }

    public Integer getIsDue() {
        return isDue;
    }

    public void setIsDue(Integer isDue) {
        this.isDue = isDue;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }
}
