/*
 * Bean for a role report: grade, role name, role id, game id, server number and server name, all
 * strings. Grade, role and role id can be read back. gameId and the two server fields are
 * write-only, so only whatever serializes the request reads them.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.DeviceSessionInfo;

/**
 * The player's game role on a server.
 */
public class UserGameRoleRequest extends DeviceSessionInfo {

    private static final long serialVersionUID = 1L;
    /**
     * Plain strings with no checks; each is null until set.
     */
    private String gamersGrade;
    private String gamersRole;
    private String gameId;
    private String gamersRoleId;
    private String serverNum;
    private String serverName;

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    /**
     * Write-only, like the two server fields below.
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
