/*
 * Plain holder pairing a bucket name with its image items and count.
 */
package com.welvavio.common;

import java.util.List;

public class ImageBucket {  
    public int count = 0;  
    public String bucketName;  
    public List<ImageItem> imageList;  
}
