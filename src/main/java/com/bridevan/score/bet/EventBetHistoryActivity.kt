/*
 * Opens the bet-history dialog for the event id from the intent, finishing at once if the id is
 * blank.
 */
package com.bridevan.score.bet

import android.os.Bundle
import com.bridevan.score.common.YSBaseActivity
import ui.binding.ConstraintContainerBinding

class EventBetHistoryActivity : YSBaseActivity() {

    private lateinit var mBinding: ConstraintContainerBinding
    private var eventId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty id, which the blank check below rejects.
        eventId = intent.getStringExtra("eventId").orEmpty()
        mBinding = ConstraintContainerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        if (eventId.isBlank()) {
            finish()
            return
        }
        // After a restart the system shows the dialog it kept.
        if (savedInstanceState == null) EventBetHistoryDialog(eventId).show(supportFragmentManager, "")
    }
}
