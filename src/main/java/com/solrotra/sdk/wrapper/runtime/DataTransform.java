/*
 * Converts JSON strings into flat string maps, with one static method for each kind of record:
 * payment, role submit, general role data, task and honor. Each method parses its input once,
 * copies a fixed list of fields into a new HashMap under renamed keys, and returns that map. No
 * state is shared between calls. A malformed string or a missing field does not throw to the
 * caller: the JSONException is printed, and the entries copied before the failure are returned.
 */
package com.solrotra.sdk.wrapper.runtime;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless, so the methods can be called in any order, and each call returns a fresh map that
 * belongs to the caller.
 */
public class DataTransform {

    /**
     * Maps payment fields to snake_case keys. The input field channel becomes server_id and
     * channelName becomes server_name, while h5Rand and h5AccessToken keep their names. Fields are
     * copied in order, so if roleLevel is missing the map holds only the six entries money through
     * role_name.
     */
    public static HashMap<String, String> transformPayData(String data) {
        HashMap<String, String> dataInfo = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            // getString throws JSONException when the key is absent, which jumps to the catch and
            // skips every later put.
            dataInfo.put("money", jsonData.getString("amt"));
            dataInfo.put("order_no", jsonData.getString("orderNo"));
            dataInfo.put("order_name", jsonData.getString("subject"));
            dataInfo.put("order_ext", jsonData.getString("extra"));
            dataInfo.put("role_id", jsonData.getString("roleId"));
            dataInfo.put("role_name", jsonData.getString("roleName"));
            dataInfo.put("role_level", jsonData.getString("roleLevel"));
            dataInfo.put("server_id", jsonData.getString("channel"));
            dataInfo.put("server_name", jsonData.getString("channelName"));
            dataInfo.put("h5Rand", jsonData.getString("h5Rand"));
            dataInfo.put("h5AccessToken", jsonData.getString("h5AccessToken"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the input is not valid JSON, this map is empty. If a later field fails, it is
        // partial.
        return dataInfo;
    }

    /**
     * Role submit data: vipLevel, timeRoleCreate and timeRoleUpgrade are stored as vip, timeCreate
     * and timeLevelUp, and the other keys keep their names.
     */
    public static HashMap<String, String> transformSubmitData(String data) {
        HashMap<String, String> roleInfo = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            roleInfo.put("roleId", jsonData.getString("roleId"));
            roleInfo.put("roleName", jsonData.getString("roleName"));
            roleInfo.put("roleLevel", jsonData.getString("roleLevel"));
            roleInfo.put("serverId", jsonData.getString("serverId"));
            roleInfo.put("serverName", jsonData.getString("serverName"));
            roleInfo.put("balance", jsonData.getString("balance"));
            roleInfo.put("vip", jsonData.getString("vipLevel"));
            roleInfo.put("partyName", jsonData.getString("partyName"));
            roleInfo.put("timeCreate", jsonData.getString("timeRoleCreate"));
            roleInfo.put("timeLevelUp", jsonData.getString("timeRoleUpgrade"));
            roleInfo.put("extra", jsonData.getString("extra"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roleInfo;
    }

    /**
     * Holds the same role and server block as the submit map, plus fightValue (read from
     * roleFightValue), profession, total pay and two coin amounts.
     */
    public static HashMap<String, String> transformGeneralData(String data) {
        HashMap<String, String> generalData = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            generalData.put("roleId", jsonData.getString("roleId"));
            generalData.put("roleName", jsonData.getString("roleName"));
            generalData.put("roleLevel", jsonData.getString("roleLevel"));
            generalData.put("vip", jsonData.getString("vipLevel"));
            generalData.put("serverId", jsonData.getString("serverId"));
            generalData.put("serverName", jsonData.getString("serverName"));
            generalData.put("fightValue", jsonData.getString("roleFightValue"));
            generalData.put("roleProfession", jsonData.getString("roleProfession"));
            generalData.put("rolePayTotal", jsonData.getString("rolePayTotal"));
            generalData.put("roleCoin1", jsonData.getString("roleCoin1"));
            generalData.put("roleCoin2", jsonData.getString("roleCoin2"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return generalData;
    }

    /**
     * Task records hold the shared role and server block, then task fields renamed with a gameTask
     * prefix; for example, taskStatus is stored as gameTaskStatus.
     */
    public static HashMap<String, String> transformTaskData(String data) {
        HashMap<String, String> taskData = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            taskData.put("roleId", jsonData.getString("roleId"));
            taskData.put("roleName", jsonData.getString("roleName"));
            taskData.put("roleLevel", jsonData.getString("roleLevel"));
            taskData.put("vip", jsonData.getString("vipLevel"));
            taskData.put("serverId", jsonData.getString("serverId"));
            taskData.put("serverName", jsonData.getString("serverName"));
            taskData.put("gameTaskId", jsonData.getString("taskId"));
            taskData.put("gameTaskName", jsonData.getString("taskName"));
            taskData.put("gameTaskStatus", jsonData.getString("taskStatus"));
            taskData.put("gameTaskDetail", jsonData.getString("taskDetail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskData;
    }

    /**
     * Follows the task layout, storing honorId, honorName and honorDetail as gameHonorId,
     * gameHonorName and gameHonorDetail; there is no status field.
     */
    public static HashMap<String, String> transformHonorData(String data) {
        HashMap<String, String> honorData = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            honorData.put("roleId", jsonData.getString("roleId"));
            honorData.put("roleName", jsonData.getString("roleName"));
            honorData.put("roleLevel", jsonData.getString("roleLevel"));
            honorData.put("vip", jsonData.getString("vipLevel"));
            honorData.put("serverId", jsonData.getString("serverId"));
            honorData.put("serverName", jsonData.getString("serverName"));
            honorData.put("gameHonorId", jsonData.getString("honorId"));
            honorData.put("gameHonorName", jsonData.getString("honorName"));
            honorData.put("gameHonorDetail", jsonData.getString("honorDetail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return honorData;
    }
}
