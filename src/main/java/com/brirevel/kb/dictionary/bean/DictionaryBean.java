/*
 * Gson-mapped model of a dictionary list response. errno and errmsg carry the server status, and
 * data holds an md5 plus one ListEntity per language. Each ListEntity points to a system
 * dictionary (SysEntity), an emoji package (EmojiEntity) and optional custom items (ExtEntity),
 * each with its own md5 and url. Some getters normalize their value and write it back into the
 * field, so later reads and any later serialization see the rewritten value.
 */
package com.brirevel.kb.dictionary.bean;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brirevel.kb.annotations.NoProguard;

import java.util.ArrayList;
import java.util.List;

import app.tasks.Constants;

@NoProguard
public class DictionaryBean {
    private DataEntity data;
    private String errmsg;
    private int errno;

    public DataEntity getData() {
        return this.data;
    }

    public String getErrmsg() {
        return this.errmsg;
    }

    public int getErrno() {
        return this.errno;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    @NoProguard
    public static class DataEntity {
        private List<ListEntity> list;
        private String md5;

        @NoProguard
        public static class ListEntity {
            @SerializedName("custom_item")
            private ArrayList<ExtEntity> customItems;
            private EmojiEntity emoji;
            private String language;
            private SysEntity sys;
            /**
             * Defaults to "1". It keeps that value when Gson builds the object through the no-arg
             * constructor and the JSON has no type key.
             */
            private String type = "1";

            /**
             * Returns an entity whose fields are all null except type, which keeps its "1"
             * default.
             */
            public static ListEntity getDefaultListEntity() {
                ListEntity listEntity = new ListEntity();
                return listEntity;
            }

            public ArrayList<ExtEntity> getCustomItems() {
                return this.customItems;
            }

            public EmojiEntity getEmoji() {
                return this.emoji;
            }

            public String getLanguage() {
                // On API 35 and above, legacy language codes are replaced by their current forms:
                // "in" becomes "id", "in_sun" becomes "id_sun" and "iw" becomes "he". The new code
                // is stored in the field, so later calls return it directly. Other codes, and all
                // codes on lower API levels, pass through unchanged.
                if (Build.VERSION.SDK_INT >= 35) {
                    if (TextUtils.equals("in", this.language)) {
                        this.language = "id";
                    } else if (TextUtils.equals("in_sun", this.language)) {
                        this.language = "id_sun";
                    } else if (TextUtils.equals("iw", this.language)) {
                        this.language = "he";
                    }
                }
                return this.language;
            }

            public SysEntity getSys() {
                return this.sys;
            }

            public String getType() {
                return this.type;
            }

            public void setCustomItems(ArrayList<ExtEntity> customItems) {
                this.customItems = customItems;
            }

            public void setEmoji(EmojiEntity emoji) {
                this.emoji = emoji;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public void setSys(SysEntity sys) {
                this.sys = sys;
            }

            public void setType(String type) {
                this.type = type;
            }

            @NoProguard
            public static class EmojiEntity {
                private String md5;
                private String url;

                public String getMd5() {
                    return this.md5;
                }

                public String getUrl() {
                    // When Constants.LITE_API_DOMAIN differs from "api.keyboard.example", every
                    // occurrence of that host in the url is replaced with the configured domain.
                    // The result is saved back into the field. Null or empty URLs are returned as
                    // they are.
                    if (!TextUtils.isEmpty(this.url)) {
                        String LITE_API_DOMAIN = Constants.LITE_API_DOMAIN;
                        if (!TextUtils.equals(LITE_API_DOMAIN, "api.keyboard.example")) {
                            this.url = this.url.replace("api.keyboard.example", LITE_API_DOMAIN);
                        }
                    }
                    return this.url;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            @NoProguard
            public static class ExtEntity {
                private String md5;
                private String name;
                private String url;

                public String getMd5() {
                    return this.md5;
                }

                public String getName() {
                    return this.name;
                }

                /**
                 * Unlike the emoji and system URLs, custom item URLs are returned without any host
                 * rewrite.
                 */
                public String getUrl() {
                    return this.url;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            @NoProguard
            public static class SysEntity {
                private String md5;
                private String url;

                public String getMd5() {
                    return this.md5;
                }

                public String getUrl() {
                    // Same host rewrite as EmojiEntity.getUrl, also saved back into the field.
                    if (!TextUtils.isEmpty(this.url)) {
                        String LITE_API_DOMAIN = Constants.LITE_API_DOMAIN;
                        if (!TextUtils.equals(LITE_API_DOMAIN, "api.keyboard.example")) {
                            this.url = this.url.replace("api.keyboard.example", LITE_API_DOMAIN);
                        }
                    }
                    return this.url;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Gson leaves this null when the response has no list key.
         */
        public List<ListEntity> getList() {
            return this.list;
        }

        public String getMd5() {
            return this.md5;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }
    }
}
