/*
 * Stand-in for com.umeng.socialize.bean.SocializeEntity (Umeng social SDK v4), which no registry serves:
 * what a share was made for, handed to SnsPostListener.onComplete. Here it holds the descriptor that
 * UMServiceFactory.getUMSocialService was given.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
