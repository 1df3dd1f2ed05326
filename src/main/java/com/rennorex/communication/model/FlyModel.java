/*
 * Records one flight entry (flight number, airport, user, date, boarding-pass number, status,
 * upload time, error text) with a list of FlyImage entries. It turns that image list into a JSON
 * array string and back. object2Json writes each image as an object with keys srcpath, despath,
 * token, status and name, and json2Object reads the same keys. json2Object appends the images it
 * builds to the existing list, so a round trip reproduces the list only when the list is empty
 * before json2Object runs. Both the class and its inner image type are Serializable.
 */
package com.rennorex.communication.model;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:飞行记录数据model
 */
@NBSInstrumented
public class FlyModel implements Serializable {
    /**
     * Only the images list is covered by the JSON methods; _id and the other flight fields are not
     * part of that text.
     */
    private int _id;
    private String flyNum;//航班号
    private String airport;//机场
    private String usercode;
    private String date;//时间
    private String loginNum;//登机牌号
    private int status;
    /**
     * Starts empty and has no setter. It changes only through the list returned by getImages or
     * through json2Object, which appends to it.
     */
    private ArrayList<FlyImage> images = new ArrayList<>();//图片数据存储形式为：token+本地压缩的图片的路径+destPath线上存储图片路径+status
    private int userid;
    private String errcode;//提交日志报错信息
    /**
     * Boxed Long, so it stays null until setUploadtime is called, and unboxing it before then
     * throws NullPointerException.
     */
    private Long uploadtime;//上传服务器时间


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public ArrayList<FlyImage> getImages() {
        return images;
    }

    public String getFlyNum() {
        return flyNum;
    }

    public void setFlyNum(String flyNum) {
        this.flyNum = flyNum;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String createTime) {
        this.date = createTime;
    }

    public Long getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(Long uploadTime) {
        this.uploadtime = uploadTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    /**
     * json数据转换成类对象
     */
    public void json2Object(String json) {
        // Null or empty input returns at once and leaves images unchanged.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Turns the text into a JSONArray; text that cannot be parsed lands in the catch
            // below, and no image is added.
            JSONArray array = NBSJSONArrayInstrumentation.init(json);
            FlyImage image;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                image = new FlyImage();
                // getString and getInt throw when a key is missing, which ends the loop. With
                // three objects where the second lacks token, only the first image is added.
                image.setSrcPath(object.getString("srcpath"));
                image.setDestPath(object.getString("despath"));
                image.setToken(object.getString("token"));
                image.setStatus(object.getInt("status"));
                image.setImgName(object.getString("name"));
                // Appends rather than replaces, so calling json2Object twice with the same text
                // doubles the list.
                images.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 类对象转换成json
     */
    public String object2Json() {
        try {
            JSONArray array = new JSONArray();
            JSONObject obj;
            FlyImage image;
            // Builds one object per image in list order, so each array index matches its list
            // index.
            for (int i = 0; i < images.size(); i++) {
                image = images.get(i);
                obj = new JSONObject();
                obj.put("srcpath", image.getSrcPath());
                obj.put("despath", image.getDestPath());
                obj.put("token", image.getToken());
                obj.put("status", image.getStatus());
                obj.put("name", image.getImgName());
                array.put(obj);
            }
           return array instanceof JSONArray ?  NBSJSONArrayInstrumentation.toString(array) : array.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception inside the try. The caller then gets an empty string,
        // which json2Object treats as nothing to read.
        return "";
    }

    /**
     * Non-static inner class, so each FlyImage holds a reference to the FlyModel that created it,
     * as json2Object does with new FlyImage(). Serializing an image therefore also serializes that
     * enclosing FlyModel.
     */
    public class FlyImage implements Serializable {
        private String srcPath = "";//图片本地压缩路径
        private String destPath = "";//图片服务器路径
        private String token = "";//服务器返回token信息
        private int status = 0;//服务器上传状态
        private String imgName = "";//服务器上传图片名称

        public String getSrcPath() {
            return srcPath;
        }

        public void setSrcPath(String srcPath) {
            this.srcPath = srcPath;
        }

        public String getDestPath() {
            return destPath;
        }

        public void setDestPath(String destPath) {
            this.destPath = destPath;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }
    }
}
