/*
 * Carries one room chat line as a plain mutable holder. Every field except avatar goes through a
 * getter and setter pair. Nothing checks or links the values, so keeping type and isgo consistent
 * with each other is left to the code that fills the bean.
 */
package com.evteria.quwen.socket;

/**
 * One line of the room chat. type: 0 text or entry, 1 system, 2 image, 3 gift; isgo 1 marks an
 * entry line.
 */
public class LiveChatBean {

    private String id;
    private int isgo;
    private String userNiceName;
    private String content;
    /**
     * A string rather than a flag or number, so readers compare it as text.
     */
    private String isAnchor;
    private int type;
    private String imageThen;
    private String image;
    private int count;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly.
     */
    public String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsgo() {
        return isgo;
    }

    public void setIsgo(int isgo) {
        this.isgo = isgo;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageThen() {
        return imageThen;
    }

    public void setImageThen(String imageThen) {
        this.imageThen = imageThen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
