/*
 * Adds a file-sending entry to the message input panel. A click opens the file browser for a
 * result, and when that result comes back the chosen path is turned into a file message for the
 * current session and sent.
 */
package com.zalvarel.Job365.im;

import android.content.Intent;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.im.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 文件
 */

public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.message_plus_file_selector, R.string.input_panel_file);
    }

    // request code 3 identifies the file browser result
    private void chooseFile() {
        // The request code is wrapped by the base class so results from several actions can share
        // one activity.
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            // The browser returns the path under this extra key; the file's own name becomes the
            // message's display name.
            final String filePath = data.getStringExtra("EXTRA_DATA_PATH");
            File file = new File(filePath);
            IMMessage message = MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName());
            sendMessage(message);
        }
    }
}
