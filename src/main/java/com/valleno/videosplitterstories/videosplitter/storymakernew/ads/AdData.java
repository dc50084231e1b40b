/*
 * Holds one public integer constant, INT, set to zero.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.ads;

public class AdData {


    public static final int INT =0 ;


}
