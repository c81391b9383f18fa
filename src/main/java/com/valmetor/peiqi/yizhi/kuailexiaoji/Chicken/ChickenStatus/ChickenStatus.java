/*
 * Base class for one chicken animation stage. A caller calls run() once per tick, then reads the
 * image, sound and speed for that tick. It moves on when complete() turns true. The defaults here
 * describe an idle stage that never finishes, has no image or sound, and does not move.
 */
package com.valmetor.peiqi.yizhi.kuailexiaoji.Chicken.ChickenStatus;

public abstract class ChickenStatus {
    public void reset() {

    }

    public void run() {
    }

    public boolean complete() {
        return false;
    }

    public boolean updated() {
        return false;
    }

    public Status getStatus() {
        return Status.STATUS_INIT;
    }

    public int getImageId() {
        return -1;
    }

    public int getStatusTime() {
        return 0;
    }

    public int speedX() {
        return 0;
    }

    public int speedY() {
        return 0;
    }

    public int getSoundId() {
        return -1;
    }

    public enum Status {
        STATUS_INIT,
        STATUS_GA,
        STATUS_RUN,
        STATUS_LAY
    }
}
