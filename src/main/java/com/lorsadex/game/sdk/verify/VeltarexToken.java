/*
 * Holds the login result handed to the game: a success flag, the user's id and name, the token,
 * its timestamp and an extension string. All fields start unset and are filled through setters.
 * timestamp and extension can be written but have no getter here.
 */
package com.lorsadex.game.sdk.verify;

/**
 * 登录成功后返回给游戏的token，游戏服务器用userID、token、timestamp做校验
 * （Gson字段名 suc、userID、username、token、timestamp、extension）
 */
public class VeltarexToken {

    private boolean suc;
    private String userID;
    private String username;
    private String token;
    /**
     * Kept as text, so the value passes through unchanged for server-side checking.
     */
    private String timestamp;
    private String extension;   // json，如 {"adult":"1"}

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * The token field is left out, so logging this object does not print the token value.
     */
    @Override
    public String toString() {
        return "VeltarexToken{" +
                "suc=" + suc +
                ", userID='" + userID + '\'' +
                ", username='" + username + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
