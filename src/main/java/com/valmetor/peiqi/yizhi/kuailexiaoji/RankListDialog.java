package com.valmetor.peiqi.yizhi.kuailexiaoji;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Random;

public class RankListDialog extends Dialog {
	private SpeedActivity m_speedActivity = null;
	private ImageButton m_videoButton = null;
	private ImageButton m_startButton = null;
	private ImageButton m_homeButton = null;

	private int m_score = 0;
	private int m_rank = 0;

	public RankListDialog(SpeedActivity activity, boolean canVideo) {
		super(activity);
		m_speedActivity = activity;
		setContentView(R.layout.dialog_rank_list);
		this.setCancelable(false);
		m_videoButton = this.findViewById(R.id.video);
		// The video button is made visible only when canVideo is true. With false, it keeps the
		// visibility from the layout.
		if (canVideo) {
			m_videoButton.setVisibility(View.VISIBLE);
		}
		m_videoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_speedActivity.playVideo();
			}
		});
		m_startButton = this.findViewById(R.id.start);
		m_startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_speedActivity.restart();
				RankListDialog.this.cancel();
			}
		});
		m_homeButton = this.findViewById(R.id.home);
		m_homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_speedActivity.back();
				RankListDialog.this.cancel();
			}
		});
	}
	public void Init(int score) {
		TextView scoreText = this.findViewById(R.id.score);
		scoreText.setText(String.valueOf(score));
		m_score = score;

		TextView rankText = this.findViewById(R.id.rank);
		Random random = new Random();
		// The rank falls as the score rises. For example, a score of 30 gives 100*100 minus a
		// random value from 0 to 99, so about 9901 to 10000, and anything above 10000 is clamped
		// to 9999. The gap to 130 is kept at 1 or more, so every score from 129 up ranks 1.
		int gap = Math.max(1, 130 - m_score);
		m_rank = gap * gap - random.nextInt(gap);
		if (m_rank > 10000) {
			m_rank = 9999;
		}
		rankText.setText(String.valueOf(m_rank));
	}
	public void addScore(int score) {
		m_score += score;
		TextView scoreText = this.findViewById(R.id.score);
		scoreText.setText(String.valueOf(m_score));

		TextView rankText = this.findViewById(R.id.rank);
		Random random = new Random();
		// The rank drops further by a random amount below 130 minus the new score; from 129 up it
		// drops no further.
		m_rank -= random.nextInt(Math.max(1, 130 - m_score));
		if (m_rank > 10000) {
			m_rank = 9999;
		}
		rankText.setText(String.valueOf(m_rank));
	}
}
