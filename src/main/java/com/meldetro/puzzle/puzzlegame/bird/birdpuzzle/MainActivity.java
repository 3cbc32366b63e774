/*
 * Lists the five puzzle categories as image rows. When a row is tapped, the adapter reports its
 * position through sendPosition, which saves that position as the selected type and opens
 * BirdPuzzleActivity.
 */
package com.meldetro.puzzle.puzzlegame.bird.birdpuzzle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.model.Bird;
import com.meldetro.puzzle.puzzlegame.bird.birdpuzzle.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements BirdAdapter.senData {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private List<Bird> mListBirds;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mListBirds = new ArrayList<>();
        sessionManager = new SessionManager(this, SessionManager.LOGIN_SESSION_NAME);

        // Only the image is set on each item. The list order fixes the type code: the first row is
        // type 0 and the fifth is type 4, matching the TYPE constants of BirdPuzzleActivity.
        Bird bird1 = new Bird();
        bird1.setImg(R.mipmap.type1);
        mListBirds.add(bird1);

        Bird bird2 = new Bird();
        bird2.setImg(R.mipmap.type2);
        mListBirds.add(bird2);

        Bird bird3 = new Bird();
        bird3.setImg(R.mipmap.type3);
        mListBirds.add(bird3);

        Bird bird4 = new Bird();
        bird4.setImg(R.mipmap.type4);
        mListBirds.add(bird4);

        Bird bird5 = new Bird();
        bird5.setImg(R.mipmap.type5);
        mListBirds.add(bird5);

        mRecyclerView = findViewById(R.id.my_recycler_view);

        // The RecyclerView's own size does not depend on its contents here, so it can skip
        // re-measuring itself when the adapter changes.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // This activity is passed as the callback, so row taps arrive at sendPosition below.
        mAdapter = new BirdAdapter(mListBirds, this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void sendPosition(int position) {
        // Rewrites the session with the tapped position as the type and the five stored levels
        // read back unchanged, so choosing a category never resets progress. BirdPuzzleActivity
        // then reads this type in its onCreate.
        sessionManager.createSessionType(position,
                sessionManager.getSessionType().get(SessionManager.KEY_TYPE_LEVEL),
                sessionManager.getSessionType().get(SessionManager.KEY_TYPE_LEVEL2),
                sessionManager.getSessionType().get(SessionManager.KEY_TYPE_LEVEL3),
                sessionManager.getSessionType().get(SessionManager.KEY_TYPE_LEVEL4),
                sessionManager.getSessionType().get(SessionManager.KEY_TYPE_LEVEL5));
        startActivity(new Intent(this, BirdPuzzleActivity.class));
    }

}
