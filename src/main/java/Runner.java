/**
 * Holds x, y, vy and Onair; set assigns x, y and Onair but leaves vy unchanged.
 */
public class Runner {

    float x, y, vy;
    int Onair;

    void set(float x, float y, int Onair) {
        this.x = x;
        this.y = y;
        this.Onair = Onair;
    }
}
