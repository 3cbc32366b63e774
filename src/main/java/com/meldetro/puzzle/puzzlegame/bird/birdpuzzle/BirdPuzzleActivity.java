/*
 * Runs one puzzle for the picture category chosen on the list screen, and restores and saves the
 * progress of each category through SessionManager. onCreate reads the selected type and the five
 * stored levels, picks the level and picture for that type, and hands both to BirdPuzzleLayout.
 * When the layout reports completion, run is posted 800 ms later to move on to the next level and
 * picture and save them; going past level 10 opens a dialog that resets the type to level 2. A
 * help icon shows the reference picture while it is pressed, an info icon shows instructions, and
 * a third icon opens the store page.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils.SessionManager;

public class BirdPuzzleActivity extends AppCompatActivity implements Runnable, View.OnTouchListener {
    /**
     * Category codes 0 to 4, matching the row position that MainActivity saves as the type when a
     * row is tapped.
     */
    private final int TYPE1 = 0;
    private final int TYPE2 = 1;
    private final int TYPE3 = 2;
    private final int TYPE4 = 3;
    private final int TYPE5 = 4;

    /**
     * Levels run from 2 to 10; the current level is the value handed to BirdPuzzleLayout.setImage
     * alongside the picture.
     */
    private final int level2 = 2;
    private final int level3 = 3;
    private final int level4 = 4;
    private final int level5 = 5;
    private final int level6 = 6;
    private final int level7 = 7;
    private final int level8 = 8;
    private final int level9 = 9;
    private final int level10 = 10;

    private LinearLayout mToolbarTitle;
    private ImageView imgHelp;
    private ImageView imgInfo;
    private ImageView imgGoogleplay;

    /**
     * Current level for the active type; it starts at 2, is replaced by the stored level in
     * onCreate, and is raised by one in run after each solved puzzle.
     */
    int squareRootNum = level2;
    /**
     * Resource id of the current picture, shown both in the tips view and on the puzzle; run moves
     * it forward by one for each level.
     */
    int drawableId;

    ImageView ivTips;

    BirdPuzzleLayout birdPuzzleLayout;

    private SessionManager session;
    /**
     * Selected category, read once in onCreate and not changed afterwards on this screen.
     */
    private int IS_TYPE;
    /**
     * Stored levels of the five categories, in type order; 0 means the category has never been
     * started. All five are written back together on every save, so the other categories keep
     * their progress.
     */
    private int IS_LEVEL;
    private int IS_LEVEL2;
    private int IS_LEVEL3;
    private int IS_LEVEL4;
    private int IS_LEVEL5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);

        // Uses the same session name as MainActivity, so the type saved there when a row was
        // tapped is the one read here.
        session = new SessionManager(this, SessionManager.LOGIN_SESSION_NAME);
        IS_TYPE = session.getSessionType().get(SessionManager.KEY_TYPE);
        IS_LEVEL = session.getSessionType().get(SessionManager.KEY_TYPE_LEVEL);
        IS_LEVEL2 = session.getSessionType().get(SessionManager.KEY_TYPE_LEVEL2);
        IS_LEVEL3 = session.getSessionType().get(SessionManager.KEY_TYPE_LEVEL3);
        IS_LEVEL4 = session.getSessionType().get(SessionManager.KEY_TYPE_LEVEL4);
        IS_LEVEL5 = session.getSessionType().get(SessionManager.KEY_TYPE_LEVEL5);

        switch (IS_TYPE) {
            case TYPE1:
                // First visit to this category: keep the default level 2, save it so that later
                // launches take the else branch, and use the first picture of the category.
                if (IS_LEVEL == 0) {
                    IS_LEVEL = squareRootNum;
                    session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                    drawableId = R.mipmap.pic_02;
                } else {
                    // Maps the stored level to its picture in order; for example, a stored level
                    // of 4 gives squareRootNum 4 and pic_04, and level 10 gives pic_10.
                    switch (IS_LEVEL) {
                        case level2:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_02;
                            break;
                        case level3:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_03;
                            break;
                        case level4:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_04;
                            break;
                        case level5:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_05;
                            break;
                        case level6:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_06;
                            break;
                        case level7:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_07;
                            break;
                        case level8:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_08;
                            break;
                        case level9:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_09;
                            break;
                        case level10:
                            squareRootNum = IS_LEVEL;
                            drawableId = R.mipmap.pic_10;
                            break;
                    }
                }
                break;
            // Same pattern as TYPE1, using IS_LEVEL2 and this category's own pictures, pic_15 for
            // level 2 through pic_23 for level 10.
            case TYPE2:
                if (IS_LEVEL2 == 0) {
                    IS_LEVEL2 = squareRootNum;
                    session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                    drawableId = R.mipmap.pic_15;
                } else {
                    switch (IS_LEVEL2) {
                        case level2:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_15;
                            break;
                        case level3:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_16;
                            break;
                        case level4:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_17;
                            break;
                        case level5:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_18;
                            break;
                        case level6:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_19;
                            break;
                        case level7:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_20;
                            break;
                        case level8:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_21;
                            break;
                        case level9:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_22;
                            break;
                        case level10:
                            squareRootNum = IS_LEVEL2;
                            drawableId = R.mipmap.pic_23;
                            break;
                    }
                }
                break;
            // Same pattern, using IS_LEVEL3 and pictures pic_28 to pic_36.
            case TYPE3:
                if (IS_LEVEL3 == 0) {
                    IS_LEVEL3 = squareRootNum;
                    session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                    drawableId = R.mipmap.pic_28;
                } else {
                    switch (IS_LEVEL3) {
                        case level2:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_28;
                            break;
                        case level3:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_29;
                            break;
                        case level4:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_30;
                            break;
                        case level5:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_31;
                            break;
                        case level6:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_32;
                            break;
                        case level7:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_33;
                            break;
                        case level8:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_34;
                            break;
                        case level9:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_35;
                            break;
                        case level10:
                            squareRootNum = IS_LEVEL3;
                            drawableId = R.mipmap.pic_36;
                            break;
                    }
                }
                break;
            // Same pattern, using IS_LEVEL4 and pictures pic_41 to pic_49.
            case TYPE4:
                if (IS_LEVEL4 == 0) {
                    IS_LEVEL4 = squareRootNum;
                    session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                    drawableId = R.mipmap.pic_41;
                } else {
                    switch (IS_LEVEL4) {
                        case level2:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_41;
                            break;
                        case level3:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_42;
                            break;
                        case level4:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_43;
                            break;
                        case level5:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_44;
                            break;
                        case level6:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_45;
                            break;
                        case level7:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_46;
                            break;
                        case level8:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_47;
                            break;
                        case level9:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_48;
                            break;
                        case level10:
                            squareRootNum = IS_LEVEL4;
                            drawableId = R.mipmap.pic_49;
                            break;
                    }
                }
                break;
            // Same pattern, using IS_LEVEL5 and pictures pic_55 to pic_63.
            case TYPE5:
                if (IS_LEVEL5 == 0) {
                    IS_LEVEL5 = squareRootNum;
                    session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                    drawableId = R.mipmap.pic_55;
                } else {
                    switch (IS_LEVEL5) {
                        case level2:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_55;
                            break;
                        case level3:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_56;
                            break;
                        case level4:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_57;
                            break;
                        case level5:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_58;
                            break;
                        case level6:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_59;
                            break;
                        case level7:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_60;
                            break;
                        case level8:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_61;
                            break;
                        case level9:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_62;
                            break;
                        case level10:
                            squareRootNum = IS_LEVEL5;
                            drawableId = R.mipmap.pic_63;
                            break;
                    }
                }
                break;
        }

        // The three icons are looked up inside the toolbar layout, not in the whole window.
        mToolbarTitle = findViewById(R.id.toolbar_title);

        imgHelp = mToolbarTitle.findViewById(R.id.img_help);
        // The view with id img_reset opens the instructions dialog below; it does not reset
        // anything.
        imgInfo = mToolbarTitle.findViewById(R.id.img_reset);
        imgGoogleplay = mToolbarTitle.findViewById(R.id.img_google_play);

        // The help icon uses a touch listener rather than a click listener, so the tips picture is
        // shown only while the finger is down; see onTouch.
        imgHelp.setOnTouchListener(this);
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogInfo();
            }
        });

        ivTips = findViewById(R.id.iv_tips);
        // The tips view holds the full picture for the current level; onTouch shows and hides it.
        ivTips.setImageResource(drawableId);

        birdPuzzleLayout = findViewById(R.id.activity_swipe_card);
        // Must come after the switch above, which settles drawableId and squareRootNum for the
        // saved level.
        birdPuzzleLayout.setImage(drawableId, squareRootNum);
        birdPuzzleLayout.setOnCompleteCallback(new BirdPuzzleLayout.OnCompleteCallback() {
            @Override
            public void onComplete() {
                // The toast is skipped at level 10 because there is no next level. run is posted
                // on the layout 800 ms later in either case, so the solved puzzle stays on screen
                // briefly before the next one or the final dialog appears.
                if (squareRootNum < level10) {
                    Toast.makeText(BirdPuzzleActivity.this, R.string.next, Toast.LENGTH_SHORT).show();
                }
                birdPuzzleLayout.postDelayed(BirdPuzzleActivity.this, 800);
            }
        });
        imgGoogleplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // Package name
                try {
                    // Tries the market scheme handled by the Play Store app first. If no installed
                    // app handles it, startActivity throws ActivityNotFoundException and the same
                    // page opens as a web link instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Called on the UI thread through postDelayed from onComplete. It moves the level and the
     * picture id forward together; for example, finishing level 3 of type 1 gives squareRootNum 4
     * and the id that follows pic_03.
     */
    @Override
    public void run() {
        squareRootNum++;
        // pictures of one type have consecutive resource ids
        drawableId++;
        // squareRootNum reaches 11 only after level 10 is solved. Both values are then one step
        // past their range, and only the end dialog is shown; resetData in that dialog brings them
        // back.
        if (squareRootNum > level10) {
            showDialog();

        } else {
            ivTips.setImageResource(drawableId);
            birdPuzzleLayout.setImage(drawableId, squareRootNum);
            // Copies the new level into this category's slot only, then saves all five, so the
            // other categories stay as they were.
            switch (IS_TYPE) {
                case TYPE1:
                    IS_LEVEL = squareRootNum;
                    break;
                case TYPE2:
                    IS_LEVEL2 = squareRootNum;
                    break;
                case TYPE3:
                    IS_LEVEL3 = squareRootNum;
                    break;
                case TYPE4:
                    IS_LEVEL4 = squareRootNum;
                    break;
                case TYPE5:
                    IS_LEVEL5 = squareRootNum;
                    break;
            }
            session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
        }
    }

    /**
     * The dialog cannot be cancelled, so the player must press one of the buttons and resetData
     * always runs. OK restarts this category at level 2 on the same screen; Exit saves level 2 and
     * closes the activity.
     */
    private void showDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.complete)
                .setMessage(R.string.restart)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // resetData must run first, because it sets the drawableId and
                        // squareRootNum that the next two lines load.
                        resetData();
                        ivTips.setImageResource(drawableId);
                        birdPuzzleLayout.setImage(drawableId, squareRootNum);
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetData();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Puts the current category back to level 2 with its first picture and saves that; these are
     * the same starting values onCreate uses for a category with no stored level.
     */
    private void resetData() {
        switch (IS_TYPE) {
            case TYPE1:
                squareRootNum = level2;
                IS_LEVEL = level2;
                session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                drawableId = R.mipmap.pic_02;
                break;
            case TYPE2:
                squareRootNum = level2;
                IS_LEVEL2 = level2;
                session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                drawableId = R.mipmap.pic_15;
                break;
            case TYPE3:
                squareRootNum = level2;
                IS_LEVEL3 = level2;
                session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                drawableId = R.mipmap.pic_28;
                break;
            case TYPE4:
                squareRootNum = level2;
                IS_LEVEL4 = level2;
                session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                drawableId = R.mipmap.pic_41;
                break;
            case TYPE5:
                squareRootNum = level2;
                IS_LEVEL5 = level2;
                session.createSessionType(IS_TYPE, IS_LEVEL, IS_LEVEL2, IS_LEVEL3, IS_LEVEL4, IS_LEVEL5);
                drawableId = R.mipmap.pic_55;
                break;
        }

    }

    private void showDialogInfo() {
        new AlertDialog.Builder(this).setTitle(R.string.info)
                .setMessage(R.string.how_to_play)
                .show();
    }

    /**
     * The tips picture is visible while the finger is down or moving on the help icon, and hidden
     * on any other action, such as lifting the finger or a cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                ivTips.setVisibility(View.VISIBLE);
                break;

            default:
                ivTips.setVisibility(View.GONE);
                break;
        }
        // Returning true consumes the gesture, which lets this listener keep receiving the move
        // and up events that follow the down.
        return true;
    }
}
