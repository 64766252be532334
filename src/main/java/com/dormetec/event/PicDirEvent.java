/*
 * Holds a bucket name that the constructor sets and that, unlike the other events here, a setter
 * can change later.
 */
package com.dormetec.event;

public class PicDirEvent {

    private String bucket_name;

    public PicDirEvent(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }
}
