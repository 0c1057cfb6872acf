// Stand-in for the UMeng community SDK (not served by any registry): only the members this app calls.
package com.umeng.comm.core.imageloader;

/** Display options of an image load. */
public class ImgDisplayOption {
}
