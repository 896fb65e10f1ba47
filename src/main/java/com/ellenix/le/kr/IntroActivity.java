package com.ellenix.le.kr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class IntroActivity extends AppCompatActivity {

    /**
     * Built on the main thread with the activity, so messages sent from the timer thread are
     * handled there.
     */
    class ValueHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Must match the what value set by the timer task.
            if(msg.what == 1000) {
                Intent startActivity = new Intent(IntroActivity.this, StartActivity.class);
                startActivity(startActivity);
            }
        }
    }

    // activity 와 스레드사이에 커뮤니케이션을 담당할 객체 생성
    private ValueHandler handler = new ValueHandler();
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_intro);

    }

    /**
     * Runs on every resume and schedules the StartActivity launch two seconds later; onPause
     * cancels it, so a screen that is left before then opens nothing.
     */
    protected void onResume(){
        super.onResume();
        // 2초후에 실행하는 예약을 만드는 타이머
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // 핸들러로부터 메시지 한개를 받아옴
                Message message = handler.obtainMessage();
                // 메시지 구분을 위한 what값 설정
                message.what = 1000;
                // 메시지를 handler에게 전달
                handler.sendMessage(message);
            }

        };
        timer = new Timer();
        // 타이머에 설정한 스레드를 2초후에 실행하도록 예약함
        timer.schedule(timerTask, 2000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Finishes only when the extra "kill" is true; a missing extra counts as false.
        if (intent.getBooleanExtra("kill", false))
            finish();
    }
}
