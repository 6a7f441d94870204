/*
 * Runs after a like or unlike write succeeds. It adjusts the owner's cached reaction count,
 * redraws the social card from it, and enables the like button again.
 */
package com.milevio.garlera.ui.gallery;

import com.milevio.garlera.databinding.IncludeSocialBinding;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;

public class LikeCountCallback implements OnSuccessListener<Void>
{
    public final GalleryActivity.PhotoInfoFragment owner;
    public final boolean liked;

    public LikeCountCallback(GalleryActivity.PhotoInfoFragment owner, boolean liked)
    {
        this.owner = owner;
        this.liked = liked;
    }

    @Override
    public void onSuccess(Void result)
    {
        if (liked)
        {
            // A null count is treated as zero, so a like turns null into 1 and 4 into 5.
            owner.socialEntity.reactionsCount = null == owner.socialEntity.reactionsCount ? 1L : owner.socialEntity.reactionsCount + 1;
        }
        else
        {
            // An unlike leaves a null count null, and turns 1 into 0.
            if (null != owner.socialEntity.reactionsCount)
                owner.socialEntity.reactionsCount--;
        }

        // The card is redrawn with the updated count before the button is enabled, and the button
        // is enabled only on this success path.
        GalleryActivity.PhotoInfoFragment.bindSocial(owner, owner.socialEntity);
        IncludeSocialBinding card = (IncludeSocialBinding) owner.binding.socialCard;
        ((MaterialButton) card.likeButton).setEnabled(true);
    }
}
