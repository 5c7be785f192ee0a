/*
 * Carries one clicked promotional popup as a plain bean: each of its five fields has a getter and
 * a setter, and there is no objectFromData here, so its values come in through the setters.
 */
package com.zalrerex.sdk.module;


/**
 * A promotional popup the host clicked: its image, ids and target.
 */
public class PromotionalImageEntity {
    private String imgUrl;
    /**
     * An int, unlike the string uuid and docId beside it.
     */
    private int id;
    private String uuid;
    private String docId;
    private String target;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
