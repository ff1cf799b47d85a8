package com.alnotro.tails.racing.team.addons.activity;

import com.alnotro.tails.racing.team.addons.pojos.ContentForMcpe;
import com.alnotro.tails.racing.team.addons.pojos.FileFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The skins gallery: the main screen listing only the contents whose format is SKIN.
 */
public class SkinsActivity extends MainActivity {

	@Override
	protected List<ContentForMcpe> selectContents(List<ContentForMcpe> contents) {
		List<ContentForMcpe> skins = new ArrayList<>();
		for (ContentForMcpe content : contents) {
			if (content.getFileFormat() == FileFormat.SKIN) {
				skins.add(content);
			}
		}
		return skins;
	}
}
