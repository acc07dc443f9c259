// Stand-in for the channel SDK's game parameters (outside code, not shipped here).
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public UCOrientation getOrientation() {
        return orientation;
    }
}
