/*
 * Carries size details for one image: an original size label, a new size label, a width and height
 * pair, and a bucket label for a crop size. computeBucketSize turns a pixel count into a range
 * label and stores it through setBucketSize. For example, 500 fails the 200 and 401 tests and
 * passes the 601 test, so it gives "401-600px".
 */
package cc.zenrirex.core.common.utils;

/**
 * 记录图片信息
 */
public class ImageSizes {
    /**
     * Stays "0px" until setOriginalSize is called.
     */
    String originalSize = "0px";
    String newSize;
    /**
     * Stays {-1, -1}, meaning unknown, until setRealSize stores a width and height.
     */
    int[] realsize = new int[]{-1, -1};
    String bucketSize;

    public void setBucketSize(String bucketSize) {
        this.bucketSize = bucketSize;
    }

    /**
     * Each bound is exclusive and the tests run in ascending order, so the first bound the value
     * is below wins: 1024 gives "801-1024px" and 1025 gives "1025-2048px".
     */
    public void computeBucketSize(int cropSize) {
        String tipSize;
        if (cropSize < 200) {
            tipSize = "<200px";
        } else if (cropSize < 401) {
            tipSize = "201-400px";
        } else if (cropSize < 601) {
            tipSize = "401-600px";
        } else if (cropSize < 801) {
            tipSize = "601-800px";
        } else if (cropSize < 1025) {
            tipSize = "801-1024px";
        } else if (cropSize < 2049) {
            tipSize = "1025-2048px";
        } else if (cropSize < 3265) {
            tipSize = "2049-3264";
        } else if (cropSize < 4161) {
            tipSize = "3265-4160";
        } else
            tipSize = ">4160px";
        setBucketSize(tipSize);
    }

    public void setRealSize(int width, int height) {
        realsize[0] = width;
        realsize[1] = height;
    }

    public int[] getRealSize() {
        return realsize;
    }

    public String getBucketSize() {
        return bucketSize;
    }

    public void setOriginalSize(String originalSize) {
        this.originalSize = originalSize;
    }

    public String getOriginalSize() {
        return originalSize;
    }

    public void setNewSize(String newSize) {
        this.newSize = newSize;
    }

    public String getNewSize() {
        return newSize;
    }
}
