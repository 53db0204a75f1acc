/*
 * Read-only holder for a response code and a list of AppCF entries, each with a picture URL and a
 * picture id.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

/**
 * 首页轮播图（appCarFigure/appCF）
 */
public class HomeTopBean {
    private String code;
    private List<AppCF> appCFs;

    public String getCode() {
        return code;
    }

    public List<AppCF> getAppCFs() {
        return appCFs;
    }

    public static class AppCF {
        private String picUrl;
        private String picId;

        public String getPicUrl() {
            return picUrl;
        }

        public String getPicId() {
            return picId;
        }
    }
}
