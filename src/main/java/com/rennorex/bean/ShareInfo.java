/*
 * Data holder for shared content: two int type codes, text content with an optional title and
 * description, a system icon and name, and image and thumbnail data held as strings. The
 * overloaded constructors add fields in a fixed order: content always, then description, then
 * title. Every field a constructor leaves out stays null or zero until its setter is called.
 */
package com.rennorex.bean;

public class ShareInfo {


    public ShareInfo(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public ShareInfo(String description, String content) {
        this.description = description;
        this.content = content;
    }

    public ShareInfo(String content) {
        this.content = content;
    }

    public ShareInfo() {
    }

    /**
     * shareType and contentType are bare ints with no constants defined in this class, and both
     * stay zero unless set.
     */
    private int shareType;
    private int contentType;
    private String content;
    private String title;
    private String description;

    private String systemIcon;
    private String systemName;


    /**
     * Image and thumbnail data are stored as strings, not byte arrays.
     */
    private String imageData;
    private String thumbData;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSystemIcon() {
        return systemIcon;
    }

    public void setSystemIcon(String systemIcon) {
        this.systemIcon = systemIcon;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    @Override
    public String toString() {
        // Only the two type codes and the three text fields are printed. systemIcon, systemName,
        // imageData and thumbData never appear in the output.
        return "ShareInfo{" +
                "shareType=" + shareType +
                ", contentType=" + contentType +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
