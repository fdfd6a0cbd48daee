/**
 * Holds position x, y and the int n, all assigned together by set.
 */
public class Building {

    float x, y;
    int n;

    void set(float x, float y, int n) {
        this.x = x;
        this.y = y;
        this.n = n;
    }
}
