/**
 * Holds a bird's position x, y, velocity vx, vy and img, all assigned by set.
 */
public class Bird {

    float x, y, vx, vy;
    int img;

    void set(float x, float y, float vx, float vy, int img) {
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.img = img;
    }
}
