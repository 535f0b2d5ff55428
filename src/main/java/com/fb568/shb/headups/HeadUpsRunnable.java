package com.fb568.shb.headups;

/**
 * Adapts the panel's fadeOut to a Runnable so it can be posted or scheduled.
 */
class HeadUpsRunnable implements Runnable
{
    final HeadUpsPanel owner;
    
    HeadUpsRunnable(HeadUpsPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.fadeOut();
    }
}
