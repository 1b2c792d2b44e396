package com.brirevel.kb.skins.detail;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Detail screen of a user-made skin. The first commit holds none of its body; the comment dialog
 * only checks for it and refreshes it after a successful comment.
 */
public class CustomSkinDetailActivity extends AppCompatActivity {
}
