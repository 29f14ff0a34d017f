/*
 * Orders the reset wizard's steps: CONNECT, RESET_START, RESET_X, RESET_Y, RESET_Z and RESET_DONE,
 * with each constant naming its successor through nextState.
 */
package com.ixbetia.resetsensor;

public enum ResetState implements StateStep
{
    CONNECT 
    {
        @Override
        public ResetState nextState() 
        {
            return RESET_START;
        }
    },
    
    RESET_START
    {
        @Override
        public ResetState nextState() 
        {
            return RESET_X;
        }
    },
    
    RESET_X 
    {
        @Override
        public ResetState nextState() 
        {
            return RESET_Y;
        }
    },
    
    RESET_Y 
    {
        @Override
        public ResetState nextState() 
        {
            return RESET_Z;
        }
    },
    
    RESET_Z
    {
        @Override
        public ResetState nextState()
        {
            return RESET_DONE;
        }
    },
    
    RESET_DONE 
    {
        @Override
        public ResetState nextState() 
        {
            // RESET_DONE is the last step and has no successor, so calling nextState on it yields
            // null.
            return null;
        }
    };
}
