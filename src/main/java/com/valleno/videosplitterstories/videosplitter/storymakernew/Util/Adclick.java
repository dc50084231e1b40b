/*
 * Declares a single callback, onClick, that takes nothing and returns nothing.
 */
package com.valleno.videosplitterstories.videosplitter.storymakernew.Util;

public interface Adclick {

    void onClick();

}
