/*
 * Stand-in for com.umeng.socialize.controller.UMServiceFactory (Umeng social SDK v4), which no registry
 * serves. A share service is not rebuilt: the service it gives shares nothing (see UMSocialService).
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService(descriptor);
    }
}
