package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * A sliding puzzle: the picture is cut into squareRootNum x squareRootNum square pieces, the
 * bottom-right one left out as the gap, and shuffled. A tap on a piece beside the gap slides it
 * there; once every piece is back in its own cell, onComplete() is called.
 */
public class BirdPuzzleLayout extends ViewGroup implements View.OnClickListener {

    public interface OnCompleteCallback {
        void onComplete();
    }

    private final Random random = new Random();
    private OnCompleteCallback onCompleteCallback;

    private int squareRootNum;
    /**
     * pieceAt[cell] is the home cell of the piece standing in that cell; the gap is the piece
     * squareRootNum * squareRootNum - 1, which has no view. Child i is the piece whose home is i.
     */
    private int[] pieceAt;
    private int emptyCell;

    public BirdPuzzleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteCallback(OnCompleteCallback onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    public void setImage(int drawableId, int squareRootNum) {
        removeAllViews();
        this.squareRootNum = squareRootNum;
        int cells = squareRootNum * squareRootNum;
        Bitmap picture = BitmapFactory.decodeResource(getResources(), drawableId);
        // Pieces are cut from the top-left square of the shorter edge: a 300 x 200 picture at 2
        // gives side 100, and the rightmost 100 pixels are never shown.
        int side = Math.min(picture.getWidth(), picture.getHeight()) / squareRootNum;
        pieceAt = new int[cells];
        for (int i = 0; i < cells; i++) {
            pieceAt[i] = i;
            // The last cell starts as the gap and gets no view, so child i stays the piece whose
            // home is i.
            if (i < cells - 1) {
                ImageView piece = new ImageView(getContext());
                piece.setScaleType(ImageView.ScaleType.FIT_XY);
                piece.setImageBitmap(Bitmap.createBitmap(picture,
                        i % squareRootNum * side, i / squareRootNum * side, side, side));
                piece.setOnClickListener(this);
                addView(piece);
            }
        }
        emptyCell = cells - 1;
        // Random legal moves from the solved order keep every puzzle solvable.
        do {
            for (int i = 0; i < 20 * cells; i++) {
                int step = random.nextBoolean() ? 1 : squareRootNum;
                move(emptyCell + (random.nextBoolean() ? step : -step));
            }
        } while (isSolved());
    }

    @Override
    public void onClick(View view) {
        // Once solved, taps are ignored, so onComplete is called only once per deal.
        if (isSolved()) {
            return;
        }
        int piece = indexOfChild(view);
        int cell = 0;
        while (pieceAt[cell] != piece) {
            cell++;
        }
        if (move(cell)) {
            requestLayout();
            if (isSolved() && onCompleteCallback != null) {
                onCompleteCallback.onComplete();
            }
        }
    }

    /**
     * Slides the piece in cell into the gap, if it is one step beside it in a row or column.
     */
    private boolean move(int cell) {
        // Distance is rows plus columns, which refuses wraps: in a 3 x 3 grid, cell 2 and gap 3
        // are next to each other as indexes but 1 + 2 = 3 steps apart.
        if (cell < 0 || cell >= pieceAt.length
                || Math.abs(cell / squareRootNum - emptyCell / squareRootNum)
                + Math.abs(cell % squareRootNum - emptyCell % squareRootNum) != 1) {
            return false;
        }
        pieceAt[emptyCell] = pieceAt[cell];
        pieceAt[cell] = pieceAt.length - 1;
        emptyCell = cell;
        return true;
    }

    private boolean isSolved() {
        for (int cell = 0; cell < pieceAt.length; cell++) {
            if (pieceAt[cell] != cell) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The board is square and sized by width alone; the height spec is not read.
        int side = width / squareRootNum;
        int pieceSpec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pieceSpec, pieceSpec);
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = getWidth() / squareRootNum;
        for (int cell = 0; cell < pieceAt.length; cell++) {
            if (pieceAt[cell] < pieceAt.length - 1) {
                int left = cell % squareRootNum * side;
                int top = cell / squareRootNum * side;
                getChildAt(pieceAt[cell]).layout(left, top, left + side, top + side);
            }
        }
    }
}
