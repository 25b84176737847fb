/*
 * Keeps saved login accounts and one visitor account in files under a hidden directory on external
 * storage. Each file holds a JSON document {"user":[{uname,vname,pwd}]} passed whole through
 * WebHelper.encryptAes with hiddenDirName as the second argument, and each pwd inside it is also
 * passed through encryptAes with the file name. Account reads and writes pick their file from the
 * login mode and channel id in CommonDataConfig, while visitor data uses one fixed file. Every
 * write reads the whole list, changes it in memory and rewrites the file.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.utils.WebHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoStore {

    /**
     * Used only to build WebHelper in the JSON helpers; the other methods use the Context passed
     * to them.
     */
    private Context appContext;

    /**
     * configCodeA is the suffix of the visitor file name, giving visitor.config.100.
     */
    private final String configCodeA = "100";
    private final String configCodeB = "185";
    /**
     * Names the directory under the storage root and is also the second argument when encrypting
     * or decrypting whole files.
     */
    private final String hiddenDirName = ".com.dalterio.sdk";
    private final String sysConfigName = "sys.config";
    private final String visitorConfigName = "visitor.config";
    /**
     * sys.config.100 is the account file in self-login mode; getUserList also reads sys.config.185
     * alongside it.
     */
    private final String sysConfig100Name = "sys.config.100";
    private final String sysConfig185Name = "sys.config.185";

    public UserInfoStore(Context ctx) {
        appContext = ctx;
    }

    /**
     * mkdir creates only the last path level, which is enough because getStorageRoot has already
     * made the root. The returned path ends with a separator.
     */
    private String getSdkDir(Context context) {
        File localfile = new File(getStorageRoot(context) + File.separator
                + hiddenDirName);
        if (!localfile.exists()) {
            localfile.mkdir();
        }
        return getStorageRoot(context) + File.separator + hiddenDirName
                + File.separator;
    }


    public String getStorageRoot(Context context) {
        // Returns the external storage directory's absolute path only when its state is
        // MEDIA_MOUNTED, otherwise null.
        String rootPath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/");
            try {
                if (!file.exists() || file.isDirectory()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rootPath = file.getAbsolutePath();
        }
        return rootPath;
    }

    /**
     * Self-login gives sys.config.100. Otherwise a non-empty channel id is appended, for example
     * cch_id "7" gives sys.config.7, and no channel id gives plain sys.config.
     */
    private String getUserFileName(Context context) {
        if (CommonDataConfig.getSdkSelfLogin(context)) {
            return sysConfig100Name;
        } else {
            if (!TextUtils.isEmpty(CommonDataConfig.getGameCchId(context))) {
                return sysConfigName + "." + CommonDataConfig.getGameCchId(context);
            } else {
                return sysConfigName;
            }
        }
    }

    public File getConfigFile(Context context, String fileName) {
        // Creates an empty file when it is absent, so later exists() checks pass unless creation
        // failed, and a new file reads as having no list.
        File config = new File(this.getSdkDir(context) + File.separator + fileName);
        try {
            if (!config.exists()) {
                config.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }



    /**
     * 获取该渠道的用户列表，自登录模式下还合并 sys.config.185 中的用户
     * @param context
     * @return
     */
    public List<UserInfoBean> getUserList(Context context){
        // In self-login mode the sys.config.185 entries are appended after the main list, so a
        // name in both files appears twice. Outside self-login, a channel id of 185 names that
        // same file.
        List<UserInfoBean> lists = readUserList(getUserFileName(context),context);
        if(CommonDataConfig.getSdkSelfLogin(context)){
            List<UserInfoBean> selfList = readUserList(sysConfig185Name,context);
            if(selfList!=null){
                if(lists==null){
                    lists = selfList;
                }else{
                    lists.addAll(selfList);
                }
            }
        }

        return lists;
    }


    public List<UserInfoBean> readUserList(String fileName,Context context) {
        // Returns null for a missing or empty file, the parsed list on success, and null if
        // parsing fails. If decryptAes throws, it returns the empty list created just before.
        File cfile = getConfigFile(context, fileName);
        List<UserInfoBean> configlist ;
        if(!cfile.exists()){
            configlist = null;
        }else{
            String line = "";
            String content = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cfile));
                int lineno = 1;

                while((line = reader.readLine()) != null) {

                    // Lines are joined with no separator between them, so line breaks in the file
                    // are dropped before decryption.
                    content = content + line;
                    ++lineno;
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(reader != null) {
                    try {
                        reader.close();
                    } catch (Exception closeEx) {
                        closeEx.printStackTrace();
                    }
                }

            }
            if(content.equals("")){
                configlist = null;
            }else{
                configlist = new ArrayList<>();
                try{
                    content = new WebHelper(context).decryptAes(content,hiddenDirName);
                    // The file name is passed as pwdKey, so each password must have been written
                    // under the same file name; saveUser and removeUser keep that pairing.
                    configlist = parseUserJson(content,fileName);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        return configlist;
    }

    public void saveUser(Context context,UserInfoBean userInfo){
        // Merges by uname. A matching entry keeps its old password when the new one is empty and
        // always takes the new vname; for example, stored a/p1 saved again as a with pwd "" keeps
        // p1. Only an unmatched user is appended.
        List<UserInfoBean> configList = readUserList(getUserFileName(context),context);
        if(configList==null){
            configList = new ArrayList<>();
            configList.add(userInfo);
        }else{
            boolean hasSame = false;
            for(int i=0;i<configList.size();i++){
                if (configList.get(i).getUname().equals(userInfo.getUname())) {
                    hasSame = true;
                    if(!TextUtils.isEmpty(userInfo.getPwd())){
                        configList.get(i).setPwd(userInfo.getPwd());
                    }
                    configList.get(i).setVname(userInfo.getVname());

                }
            }
            if (!hasSame) {
                configList.add(userInfo);
            }
        }
        try{
            File file = getConfigFile(context,getUserFileName(context));
            if(file.exists()) {
                String jsonData = toUserJson(configList,getUserFileName(context));
                // Opened with append false, so the whole file is replaced by the re-encrypted
                // list.
                FileWriter fw = new FileWriter(file.getAbsolutePath(), false);
                fw.write(new WebHelper(context).encryptAes(jsonData,hiddenDirName));
                fw.close();
            }

        }catch (IOException exc){
            exc.printStackTrace();
        }
    }

    public void removeUser(Context context,String username){
        //自登录模式下列表还合并了 sys.config.185 中的用户，两个文件里都要删除
        String[] fileNames = CommonDataConfig.getSdkSelfLogin(context)
                ? new String[]{getUserFileName(context), sysConfig185Name} : new String[]{getUserFileName(context)};
        // Every entry whose uname equals username is dropped and the file is rewritten even when
        // nothing matched. A file that reads as null is left alone, and toUserJson returns null
        // when the filtered list is empty.
        for (String fileName : fileNames) {
            List<UserInfoBean> configList1 = readUserList(fileName,context);
            if(configList1!=null){
                List<UserInfoBean> configList2 = new ArrayList<>();
                for (UserInfoBean userInfoBean : configList1) {
                    if (!userInfoBean.getUname().equals(username)) {
                        configList2.add(userInfoBean);
                    }
                }

                File fileChs = null;
                try {
                    fileChs = getConfigFile(context,fileName);
                    if (fileChs.exists()) {
                        String content = toUserJson(configList2,fileName);
                        FileWriter writer = new FileWriter(fileChs.getAbsolutePath(), false);
                        writer.write(new WebHelper(context).encryptAes(content,hiddenDirName));
                        writer.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }


    }


    /**
     * 将读取的数据转换成集合
     *
     * @param in json
     * @param pwdKey 解密密码所用的密钥
     * @return
     */
    public List<UserInfoBean> parseUserJson(String in,String pwdKey) {
        // A malformed document or any entry missing uname, vname or pwd makes the whole result
        // null, not a partial list.
        DebugLog.logInfo("---->UserInfo: parsing");
        List<UserInfoBean> tmpList = null;

        try {
            JSONObject jsonData = new JSONObject(in);
            tmpList = new ArrayList<UserInfoBean>();
            JSONArray jarray = jsonData.getJSONArray("user");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jo = jarray.getJSONObject(i);
                UserInfoBean userInfo = new UserInfoBean();
                userInfo.setUname(jo.getString("uname"));
                userInfo.setVname(jo.getString("vname"));
                userInfo.setPwd(new WebHelper(appContext).decryptAes(jo.getString("pwd"),pwdKey));
                tmpList.add(userInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tmpList = null;
        }

        return tmpList;
    }

    /**
     * json数据
     * {"user":[]}
     *
     * @param userList
     * @param pwdKey 加密密码所用的密钥
     * @return
     */
    public String toUserJson(List<UserInfoBean> userList,String pwdKey) {
        String out = null;

        try {
            // Returns null for a null or empty list rather than {"user":[]}.
            if (userList != null && userList.size() > 0) {
                JSONObject jo = new JSONObject();
                JSONArray jarray = new JSONArray();

                for ( int i = 0; i < userList.size(); ++i) {
                    JSONObject jo1 = new JSONObject();
                    jo1.put("uname", userList.get(i).getUname());
                    jo1.put("vname", userList.get(i).getVname());
                    jo1.put("pwd", new WebHelper(appContext).encryptAes(userList.get(i).getPwd(),pwdKey));
                    jarray.put(jo1);
                }

                jo.put("user", jarray);
                out = jo.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    public void deleteUserFile(Context context){
        // Deletes only the account file for the current mode and channel; sys.config.185 is left
        // in place.
        File file = getConfigFile(context,getUserFileName(context));
        if(file.exists()){
            file.delete();
        }
    }



    private String getVisitorFileName(Context context) {
        // The fixed name visitor.config.100 is also the password argument in parseVisitorJson and
        // toVisitorJson.
        return visitorConfigName+"."+configCodeA;
    }

    public File getVisitorFile(Context context) {
        File config = new File(this.getSdkDir(context) + File.separator + getVisitorFileName(context));
        try {
            if (!config.exists()) {
                config.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }


    public List<UserInfoBean> getVisitorList(Context context){
        // Follows the same read path and return cases as readUserList, but with the fixed visitor
        // file and parseVisitorJson.
        File cfile = getVisitorFile(context);
        List<UserInfoBean> configlist;
        if(!cfile.exists()){
            configlist = null;
        }else{
            String line = "";
            String content = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cfile));
                int lineno = 1;

                while((line = reader.readLine()) != null) {

                    content = content + line;
                    ++lineno;
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(reader != null) {
                    try {
                        reader.close();
                    } catch (Exception closeEx) {
                        closeEx.printStackTrace();
                    }
                }

            }
            if(content.equals("")){
                configlist = null;
            }else{
                configlist = new ArrayList<>();
                try{
                    content = new WebHelper(context).decryptAes(content,hiddenDirName);
                    configlist = parseVisitorJson(content);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return configlist;

    }


    public void saveVisitor(Context context,UserInfoBean userInfo){
        // Writes only when no visitor list could be read, storing userInfo as the sole entry. If a
        // list, even an empty one, came back, the call changes nothing.
        List<UserInfoBean> configList = getVisitorList(context);
        if(configList==null){
            configList = new ArrayList<>();
            configList.add(userInfo);
            try{
                File file = getVisitorFile(context);
                if(file.exists()) {
                    String jsonData = toVisitorJson(configList);
                    FileWriter fw = new FileWriter(file.getAbsolutePath(), false);
                    fw.write(new WebHelper(context).encryptAes(jsonData,hiddenDirName));
                    fw.close();
                }

            }catch (IOException exc){
                exc.printStackTrace();
            }
        }
    }

    public void deleteVisitorFile(Context context,String username){
        // Deletes the whole visitor file, as clearVisitorFile does; getVisitorFile recreates it
        // empty on the next access.
        File file = getVisitorFile(context);
        if(file.exists()){
            file.delete();
        }
    }


    public List<UserInfoBean> parseVisitorJson(String in) {
        DebugLog.logInfo("---->UserInfo: parsing");
        List<UserInfoBean> tmpList = null;

        try {
            JSONObject jsonData = new JSONObject(in);
            tmpList = new ArrayList<UserInfoBean>();
            JSONArray jarray = jsonData.getJSONArray("user");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jo = jarray.getJSONObject(i);
                UserInfoBean userInfo = new UserInfoBean();
                userInfo.setUname(jo.getString("uname"));
                userInfo.setVname(jo.getString("vname"));
                // Visitor passwords use the visitor file name as their argument, matching
                // toVisitorJson.
                userInfo.setPwd(new WebHelper(appContext).decryptAes(jo.getString("pwd"),getVisitorFileName(appContext)));
                tmpList.add(userInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tmpList = null;
        }

        return tmpList;
    }

    public String toVisitorJson(List<UserInfoBean> userList) {
        String out = null;

        try {
            // Returns null for a null or empty list, the same as toUserJson.
            if (userList != null && userList.size() > 0) {
                JSONObject jo = new JSONObject();
                JSONArray jarray = new JSONArray();

                for ( int i = 0; i < userList.size(); ++i) {
                    JSONObject jo1 = new JSONObject();
                    jo1.put("uname", userList.get(i).getUname());
                    jo1.put("vname", userList.get(i).getVname());
                    jo1.put("pwd", new WebHelper(appContext).encryptAes(userList.get(i).getPwd(),getVisitorFileName(appContext)));
                    jarray.put(jo1);
                }

                jo.put("user", jarray);
                out = jo.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    public void clearVisitorFile(Context context){
        File file = getVisitorFile(context);
        if(file.exists()){
            file.delete();
        }
    }

    public void clearAll(Context context){
        // Removes the current account file and the visitor file; sys.config.185 and account files
        // for other channels remain.
        deleteUserFile(context);
        clearVisitorFile(context);

    }


}
