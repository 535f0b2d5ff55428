/*
 * Forwards only the end of an animation to the owning HeadUpsPanel by calling its
 * onAnimationFinished; start, repeat and cancel events are received and ignored.
 */
package com.fb568.shb.headups;

import android.animation.Animator;

class HeadUpsAnimatorListener implements android.animation.Animator.AnimatorListener
{

    final HeadUpsPanel owner;
    
    HeadUpsAnimatorListener(HeadUpsPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        owner.onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
