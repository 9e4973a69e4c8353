/*
 * Models a menu entry and its child entries, parsed from the data array of a JSON response into a
 * two-level tree. parseJson makes one root bean per array element from root-prefixed keys plus
 * unprefixed app keys. It then builds child beans from that element's subData array using
 * sub-prefixed keys. Every root receives a list of children, but children are never given one, so
 * only one level of nesting is read.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenusBean implements Serializable {
    private static final long serialVersionUID = -8447453899060901123L;
  
    private String name;
    private String jumpurl;
    private String imgurl;
    /**
     * Filled from rootPara or subPara through optInt, so it is 0 when the key is absent or not
     * numeric.
     */
    private int para;
    private String appId;
    /**
     * Kept as the raw string of the isGrant key; no conversion to a boolean happens here.
     */
    private String isGrant;
    private String openId;
    private String appType;
    private String appName;
    private String appIcon;

    public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    

    public String getIsGrant() {
        return isGrant;
    }

    public void setIsGrant(String isGrant) {
        this.isGrant = isGrant;
    }

           
      


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
    
 
    /**
     * For root beans made by parseJson this is non-null and possibly empty; child beans keep null
     * because parseJson never sets it on them.
     */
    public List<MenusBean> getSubBeans() {
        return subBeans;
    }

    public void setSubBeans(List<MenusBean> subBeans) {
        this.subBeans = subBeans;
    }

    private List<MenusBean> subBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getPara() {
		return para;
	}

	public void setPara(int para) {
		this.para = para;
	}

	/**
	 * Returns an empty list when the data key is missing or holds an empty array; otherwise one
	 * root per element, in array order.
	 */
	public static List<MenusBean> parseJson(JSONObject jsonObject) {

        List<MenusBean> list = new ArrayList<MenusBean>();
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                MenusBean rootBean = new MenusBean();
                // Root and child beans fill the same fields from different keys: name, jumpurl,
                // imgurl and para come from rootName, rootUrl, rootImg and rootPara here, and from
                // subName, subUrl, subImg and subPara below.
                rootBean.setName(obj.optString("rootName"));
                rootBean.setJumpurl(obj.optString("rootUrl"));
                rootBean.setImgurl(obj.optString("rootImg"));
                rootBean.setPara(obj.optInt("rootPara"));
                // The six app-related keys use the same names at both levels, so the child loop
                // repeats these setters with identical keys.
                rootBean.setAppId(obj.optString("appId"));
                rootBean.setIsGrant(obj.optString("isGrant"));
                rootBean.setOpenId(obj.optString("openId"));
                rootBean.setAppType(obj.optString("appType"));
                rootBean.setAppName(obj.optString("appName"));
                rootBean.setAppIcon(obj.optString("appIcon"));
               
                JSONArray subDataArray = obj.optJSONArray("subData");
                // Created before the subData check so a root without children still gets an empty
                // list instead of null.
                List<MenusBean> subMenusBeans = new ArrayList<MenusBean>();
                if (subDataArray != null && subDataArray.length() > 0) {
                    for (int j = 0; j < subDataArray.length(); j++) {
                        JSONObject subobj = subDataArray.optJSONObject(j);
                        MenusBean subBean = new MenusBean();
                        subBean.setName(subobj.optString("subName"));
                        subBean.setJumpurl(subobj.optString("subUrl"));
                        subBean.setImgurl(subobj.optString("subImg"));
                        subBean.setPara(subobj.optInt("subPara"));
                        subBean.setAppId(subobj.optString("appId"));
                        subBean.setIsGrant(subobj.optString("isGrant"));
                        subBean.setOpenId(subobj.optString("openId"));
                        subBean.setAppType(subobj.optString("appType"));
                        subBean.setAppName(subobj.optString("appName"));
                        subBean.setAppIcon(subobj.optString("appIcon"));
                        
                        subMenusBeans.add(subBean);
                    }
                }
                rootBean.setSubBeans(subMenusBeans);

                list.add(rootBean);
            }
        }
        return list;
    }
}
