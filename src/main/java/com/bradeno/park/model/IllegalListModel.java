/*
 * Holds one violation log entry with an id, content text, picture reference and creation time, all
 * Strings passed through plain getter/setter pairs.
 */
package com.bradeno.park.model;

/**
 * Unlike IllegalInfoModel it does not implement Serializable, so Java serialization of an object
 * graph that contains it fails with NotSerializableException.
 */
public class IllegalListModel{
    /**
     * id
     */
    private String illegalLogid;
    /**
     * 内容
     */
    private String illegalContent;
    /**
     * 车辆图片
     */
    private String illegalPic;
    /**
     * 创建时间
     */
    private String illegalCreatetime;

    public String getIllegalLogid() {
        return illegalLogid;
    }

    public void setIllegalLogid(String illegalLogid) {
        this.illegalLogid = illegalLogid;
    }

    public String getIllegalContent() {
        return illegalContent;
    }

    public void setIllegalContent(String illegalContent) {
        this.illegalContent = illegalContent;
    }

    public String getIllegalPic() {
        return illegalPic;
    }

    public void setIllegalPic(String illegalPic) {
        this.illegalPic = illegalPic;
    }

    public String getIllegalCreatetime() {
        return illegalCreatetime;
    }

    public void setIllegalCreatetime(String illegalCreatetime) {
        this.illegalCreatetime = illegalCreatetime;
    }
}
