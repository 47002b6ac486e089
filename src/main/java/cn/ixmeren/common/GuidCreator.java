/*
 * Picks a random UUID once at construction; toString returns that same string each time.
 */
package cn.ixmeren.common;

import java.util.UUID;

/**
 * 唯一标识生成, 用作上传图片的文件名
 */
public class GuidCreator {

    private final String guid = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return guid;
    }
}
