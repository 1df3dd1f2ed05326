/*
 * Mutable meeting record with text fields for id, title, time and title head, integer flags for
 * importance, state, read, file, video and acceptance, plus int start and end stamps and a creator
 * id. Flags are plain ints with no range checks, so any value stored is returned unchanged.
 */
package com.rennorex.communication.im.function.meeting.model;

public class MeetingModel{

 
    private String conferenceId;        
   
    private String meetTitle;   
   
    private int isImportantMeeting;  
   
    private int meetingState; 
   
    private int isHasRead;        
  
    private int isHaveFile;  
   
    private int isHaveVideo; 
   
    private String meetingTime;
	
	/**
	 * Capitalised field name; setIsAccept writes it without this because its parameter differs
	 * only in case.
	 */
	private int IsAccept;
    /**
     * Both stamps are int fields, so they hold only values within the 32-bit signed range.
     */
    private int endTimeStamp;
    private int startTimeStamp;

    public int getIsAccept() {
		return IsAccept;
	}
	public void setIsAccept(int isAccept) {
		IsAccept = isAccept;
	}
	public int getEndTimeStamp() {
		return endTimeStamp;
	}
	public void setEndTimeStamp(int endTimeStamp) {
		this.endTimeStamp = endTimeStamp;
	}
	public int getStartTimeStamp() {
		return startTimeStamp;
	}
	public void setStartTimeStamp(int startTimeStamp) {
		this.startTimeStamp = startTimeStamp;
	}
	
	/**
	 * The creator id is an int, unlike conferenceId, which is kept as a String.
	 */
	private int creatorId;
	private String meetingTitleHead;

	public int getCreatorId() {
		return creatorId;
	}
	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}
	public String getMeetingTitleHead() {
		return meetingTitleHead;
	}
	public void setMeetingTitleHead(String meetingTitleHead) {
		this.meetingTitleHead = meetingTitleHead;
	}
	
	/**
	 * Prints conferenceId, title, the flags, meeting time and title head, but leaves out IsAccept,
	 * the two stamps and creatorId; null strings print as null, and only title, time and title
	 * head are quoted.
	 */
	@Override
	public String toString() {
		return "MeetingModel{conferenceId=" + conferenceId + ", meetTitle='"
				+ meetTitle + "', isImportantMeeting=" + isImportantMeeting
				+ ", meetingState=" + meetingState + ", isHasRead=" + isHasRead
				+ ", isHaveFile=" + isHaveFile + ", isHaveVideo=" + isHaveVideo
				+ ", meetingTime='" + meetingTime + "', meetingTitleHead='"
				+ meetingTitleHead + "'}";
	}
	public String getConferenceId() {
        return conferenceId;
    }
	
    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

   
    public String getMeetTitle() {
        return meetTitle;
    }

   
    public void setMeetTitle(String meetTitle) {
        this.meetTitle = meetTitle;
    }

    
    public int getIsImportantMeeting() {
        return isImportantMeeting;
    }

   
    public void setIsImportantMeeting(int isImportantMeeting) {
        this.isImportantMeeting = isImportantMeeting;
    }

   
    public int getMeetingState() {
        return meetingState;
    }

  
    public void setMeetingState(int meetingState) {
        this.meetingState = meetingState;
    }

    
    public int getIsHasRead() {
        return isHasRead;
    }

   
    public void setIsHasRead(int isHasRead) {
        this.isHasRead = isHasRead;
    }

   
    public int getIsHaveFile() {
        return isHaveFile;
    }

   
    public void setIsHaveFile(int isHaveFile) {
        this.isHaveFile = isHaveFile;
    }

    
    public int getIsHaveVideo() {
        return isHaveVideo;
    }

   
    public void setIsHaveVideo(int isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    
    public String getMeetingTime() {
        return meetingTime;
    }

   
    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }
}
