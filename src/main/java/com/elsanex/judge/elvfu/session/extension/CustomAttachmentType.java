/*
 * Integer codes that tag each kind of custom message attachment.
 */
package com.elsanex.judge.elvfu.session.extension;

public interface CustomAttachmentType {


	int Guess = 1;
	int SnapChat = 2;
	int Sticker = 3;
	int RTS = 4;	// 白板
}
