package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.model;

/**
 * One entry of the type list: its picture's resource id and a name to show beside it.
 */
public class Bird {
    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
