package com.tellenix.bean;

/**
 * A bean whose image paths are relative: they are read after the image base url (the answer's
 * basepath) that the bean is given.
 */
public class HasImgPrefixUrlBean extends God {

    private String imgBaseUrl;

    public void setImgBaseUrl(String imgBaseUrl) {
        this.imgBaseUrl = imgBaseUrl;
    }

    /**
     * The bean's image path, relative to the image base url; the ad beans override it.
     */
    public String getAdpic() {
        // A bean that does not override this has no image path.
        return null;
    }
}
