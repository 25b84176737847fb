/*
 * Keeps a device identifier in files under a hidden folder on external storage, with the contents
 * encrypted through WebHelper's AES helpers. getOrCreateDeviceId reads the stored id; when it is
 * missing or empty, it hashes the IMEI, the MAC address and a salt, then writes the result back so
 * later reads find it. File names come from the manufacturer string, with "_Mac" and "_Imei"
 * suffixes for the two extra values. When external storage is not mounted, reads return null and
 * writes are skipped.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalterio.sdkbase.utils.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 功能描述: 设备 ID 持久化与生成器,读取外部存储中加密保存的设备标识，缺失时由 IMEI 与 Mac 地址生成并保存。<br>
 *
 */
public class DeviceIdStore {
    private Context context;
    /**
     * The folder is resolved under the external storage root by getStorageDir.
     */
    private final String folderName=".uts";
    /**
     * Reads and writes must use the same key; changing it leaves files that were already written
     * unreadable as ids.
     */
    private final String aesKey="YOUR_AES_KEY";
    /**
     * Appended after the IMEI and the MAC before hashing, so changing it changes newly generated
     * ids but not ids already stored.
     */
    private final String md5Salt="YOUR_MD5_SALT";

    public DeviceIdStore(Context context) {
        super();
        this.context = context;
    }

    /**
     * An empty result covers both null (storage unmounted or no file content) and an empty
     * decryption. If storage is unmounted, the write is skipped too, so each call regenerates the
     * id; it stays the same only while the IMEI and the MAC read the same.
     */
    public String getOrCreateDeviceId(){
        String oneId=readDeviceId();
        if(TextUtils.isEmpty(oneId)){
            oneId=generateDeviceId();
            writeDeviceId(oneId);
        }
        return oneId;
    }

    /**
     * The hash input is IMEI + MAC + salt joined as strings, so the same device inputs give the
     * same hash input on every call.
     */
    public String generateDeviceId(){
        return CommonUtil.Md5(CommonUtil.getPhoneIMEI(context)+CommonUtil.getMacAddress(context)+md5Salt);
    }

    /**
     * The file name is just the manufacturer prefix, for example .uts/Device when no manufacturer
     * is reported.
     */
    public String readDeviceId(){
        return readEncrypted(getFilePrefix());
    }

    public void writeDeviceId(String devid){
    	writeEncrypted(getFilePrefix(),devid);
    }
    
    public void writeMacAddressId(String devid){
    	writeEncrypted(getMacFileName(),devid);
    }

    public String readMacAddressId(){
        return readEncrypted(getMacFileName());
    }
    
    public void writeImeiId(String imei){
    	writeEncrypted(getImeiFileName(),imei);
    }
    
    public String readImeiId(){
        return readEncrypted(getImeiFileName());
    }
    
    /**
     * Returns null when storage is not mounted or the file yields no text. Otherwise it returns
     * the decryption of all lines joined together.
     */
    public String readEncrypted(String fileName){
    	String result=null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File iid_file = getStorageFile(fileName);
            String data="";
            String line;
            int i = 1;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(iid_file));
                // Line breaks are dropped, so content spread over several lines is decrypted as
                // one string.
                while ((line = reader.readLine()) != null) {
                    data += line;
                    i++;
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e2) {}
            }
            // An empty file, including one just created by getStorageFile, skips decryption and
            // leaves result null.
            if(!data.equals("")){
                WebHelper webHelper=new WebHelper(context);
            	result= webHelper.decryptAes(data,aesKey);
            }
        }
        return result;
    }
    
    public void writeEncrypted(String fileName,String data){
    	 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
             try {
                 File iid_file = getStorageFile(fileName);
                 // Opened with append set to false, so each write replaces the whole file with the
                 // new ciphertext.
                 FileWriter fw = new FileWriter(iid_file.getAbsolutePath(), false);
                 WebHelper webHelper=new WebHelper(context);
                 data=webHelper.encryptAes(data,aesKey);
                 fw.write(data);
                 fw.close();
             } catch (IOException e) {
                 e.printStackTrace();
             }
         }
    }

    /**
     * Creates the file when it is absent, so reading an id that does not exist yet leaves an empty
     * file behind. For an empty name, or on any error, it returns new File(""). Opening that path
     * fails, and the exception is caught in readEncrypted or writeEncrypted.
     */
    private File getStorageFile(String fileName){
        File iid_file;
        if(!TextUtils.isEmpty(fileName)){
            try{
            	String path=getStorageDir() + fileName;
                 iid_file = new File(path);
                if (!iid_file.exists()) {
                    iid_file.createNewFile();
                }
            }catch (Exception e){
                e.printStackTrace();
                iid_file=new File("");
            }
        }else{
            iid_file=new File("");
        }
        return iid_file;
    }

    /**
     * Falls back to "Device" when no manufacturer is reported, so every file name still has a
     * non-empty prefix.
     */
    private String getFilePrefix() {
        String manufacturer=CommonUtil.getManufacturer();
        if(TextUtils.isEmpty(manufacturer)){
            manufacturer="Device";
        }
        return manufacturer;
    }

    private String getMacFileName() {
    	String manufacturer=getFilePrefix();
        return manufacturer+"_Mac";
    }
    
    private String getImeiFileName() {
    	String manufacturer=getFilePrefix();
        return manufacturer+"_Imei";
    }
    
    private String getStorageRoot(){
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        try {
            if (!file.exists() || file.isDirectory() ) {
                file.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * mkdir creates only the last folder level; getStorageRoot has already attempted mkdirs on the
     * root. The returned path ends with a separator, so a file name can be appended directly.
     */
    private String getStorageDir(){
        File outFile = new File(getStorageRoot() + File.separator + folderName);
        if (!outFile.exists()) {
            outFile.mkdir();
        }
        return getStorageRoot() +File.separator+folderName+ File.separator;
    }
}
