/*
 * Pairs a platform name with an Integer image resource, both given at construction; unlike the
 * other beans it declares no JSON conversion of its own.
 */
package com.gartetro.yxzj.bean;

public class ShareBean extends AbstractBean
{
	private static final long serialVersionUID = 1L;
	
	private String platform_name;
	private Integer imgResource;
	
	/**
	 * The only constructor, so both fields are set at creation and no no-argument instance can be
	 * made.
	 */
	public  ShareBean(String platform_name,Integer imgResource)
	{
	    this.platform_name = platform_name;
        this.imgResource = imgResource;
	}

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public Integer getImgResource() {
        return imgResource;
    }

    public void setImgResource(Integer imgResource) {
        this.imgResource = imgResource;
    }
}
