package cc.zenrirex.app.manager.vo;

public class Check {
    private int isCollect;

    public int getIsCollect() { return isCollect; }
}
