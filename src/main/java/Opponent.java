/**
 * Holds position x, y, imgNo and OppId, all assigned together by set.
 */
public class Opponent {

    float x, y;
    int imgNo, OppId;

    void set(float x, float y, int imgNo, int OppId) {
        this.x = x;
        this.y = y;
        this.imgNo = imgNo;
        this.OppId = OppId;
    }
}
