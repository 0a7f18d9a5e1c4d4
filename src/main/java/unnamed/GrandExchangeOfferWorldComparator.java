/*
 * Orders FlagChecker objects by their world value for sorting, optionally putting the client's own
 * world (client.worldId) ahead of all others. The public compare methods all cast their arguments
 * and delegate to compareOffers, which owns the ordering rules and reads the sortOwnWorldFirst
 * flag. The class also holds two static routines: setLoginIndex switches ChatState.screenIndex and
 * notifies the client, and updateActorAnimations steps an actor's movement, spot-animation and
 * main sequence tracks once per call. Most methods catch RuntimeException and rethrow it through
 * ExceptionWrapper.wrap with a short tag naming the failing method.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

/**
 * Implements the raw Comparator, so compare accepts any objects and casts both to FlagChecker; any
 * other type fails with a ClassCastException that compare wraps.
 */
public class GrandExchangeOfferWorldComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {

   /**
    * Sets no field, so sortOwnWorldFirst starts false and a new comparator orders purely by
    * ascending world until the flag is set.
    */
   GrandExchangeOfferWorldComparator() {
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         // The guard passed here differs from -808151070, the only value that makes compareOffers
         // throw IllegalStateException, so only a failing cast or a failure inside compareOffers
         // reaches the catch.
         return this.compareOffers((FlagChecker)first, (FlagChecker)second, 1853766659);
      } catch (RuntimeException ex) {
         // The tag carries only the method name, no argument values, so the wrapped exception
         // shows where the comparison failed but not on which offers.
         throw ExceptionWrapper.wrap(ex, "bv.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         // Equality is Object identity; no field is compared, so two comparators with the same
         // sortOwnWorldFirst setting are still unequal.
         return super.equals(other);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bv.equals(" + ')');
      }
   }

   /**
    * Switches the login screen index and calls client.loginIndex(-1) only when the index really
    * changes; repeating the current index is a no-op, or an IllegalStateException when guard is at
    * or above 568981163.
    */
   static void setLoginIndex(int index, int guard) {
      try {
         if(ChatState.screenIndex * -1476990491 == index) {
            if(guard >= 568981163) {
               throw new IllegalStateException();
            }

            return;
         }

         // The new index is stored before client.loginIndex runs, so that call already sees the
         // updated ChatState.screenIndex.
         ChatState.screenIndex = index * -123720723;
         client.loginIndex(-1);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bv.e(" + ')');
      }
   }

   /**
    * Same ordering as compare but without the wrapping catch, so a bad argument surfaces as a
    * plain ClassCastException.
    */
   public int compareFirst(Object first, Object second) {
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 1050413187);
   }

   public int compareSecond(Object first, Object second) {
      // Differs from compareFirst only in the guard, which compareOffers uses solely for its
      // -808151070 check, so the result is identical.
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 1078423750);
   }

   public int compareThird(Object first, Object second) {
      // Another guard-only variant of compareFirst with the same result.
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, -67598820);
   }

   public boolean isSameObject(Object other) {
      // Identity comparison like equals, without the wrapping catch.
      return super.equals(other);
   }

   public int compareFourth(Object first, Object second) {
      // Last guard-only variant; all four variants and compare agree for the same pair.
      return this.compareOffers((FlagChecker)first, (FlagChecker)second, 886723246);
   }

   // Advances the actor's movement sequence, spot animation and main sequence by one tick.
   static final void updateActorAnimations(TextUtil actor, int guard) {
      // Handles three independent tracks in a fixed order: movement, then spot animation, then the
      // main sequence, followed by the sequenceDelay countdown. Each track reads its frame and
      // cycle fields by multiplying the stored value by a constant, looks up a sequence definition
      // through SequenceCache.lookup, and uses either inline frames (frameIds with per-frame
      // frameLengths) or external frames counted by getExternalFrameCount.
      try {
         // Cleared first so the flag ends up true only when the main sequence is stepped through
         // inline frames and its definition's setsActorFlag is copied; every other path, early
         // returns included, leaves it false.
         actor.sequenceFlag = false;
         movement: {
            // A read value of -1 means no movement sequence is active and the whole track is
            // skipped.
            if(-1 != actor.movementSequence * 1935010867) {
               // When guard is at or above -1979372577, this check and every later one of the same
               // form end the update by throwing IllegalStateException or returning; any active
               // track meets at least one such check, so updating it needs a smaller guard.
               if(guard >= -1979372577) {
                  throw new IllegalStateException();
               }

               Caches def = SequenceCache.lookup(actor.movementSequence * 1935010867, -45896361);
               if(null != def) {
                  // Inline frames are used only when the definition has no external frames and
                  // frameIds is non-null; a definition with neither falls through and its movement
                  // sequence is reset below.
                  if(!def.hasExternalFrames(-2010255216)) {
                     if(guard >= -1979372577) {
                        throw new IllegalStateException();
                     }

                     if(def.frameIds != null) {
                        // Steps the per-frame cycle counter; the frame only moves on once the
                        // counter's read value exceeds the current frame's entry in frameLengths.
                        actor.movementFrameCycle -= 927163223;
                        if(actor.movementFrame * -454451479 < def.frameIds.length) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           // For example, with frameLengths {4, 6} and the actor on frame 0, the
                           // frame changes on the first call where the counter reads above 4; the
                           // counter is then reset so frame 1 waits on its own length of 6.
                           if(-974665831 * actor.movementFrameCycle > def.frameLengths[actor.movementFrame * -454451479]) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              actor.movementFrameCycle = -927163223;
                              actor.movementFrame += 743119193;
                              // Queues the sound for the frame just entered, at the actor's x and
                              // y, so sounds follow frame changes rather than every tick.
                              RequestQueue.queueSequenceFrameSound(def, -454451479 * actor.movementFrame, 2082301251 * actor.x, 201162729 * actor.y, -1574294658);
                           }
                        }

                        // Past the last frame the movement track never ends: with a positive
                        // loopOffset the frame is shifted by loopOffset and bounds-checked, and
                        // any out-of-range result or, for loop-limited definitions, a loop count
                        // at maxLoops restarts at frame 0 with cycle and loop count cleared.
                        if(-454451479 * actor.movementFrame >= def.frameIds.length) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           if(-544051619 * def.loopOffset > 0) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              actor.movementFrame -= 1475244885 * def.loopOffset;
                              if(def.limitsLoops) {
                                 if(guard >= -1979372577) {
                                    return;
                                 }

                                 actor.movementLoopCount -= 358040811;
                              }

                              if(-454451479 * actor.movementFrame >= 0) {
                                 if(guard >= -1979372577) {
                                    throw new IllegalStateException();
                                 }

                                 if(-454451479 * actor.movementFrame < def.frameIds.length) {
                                    if(guard >= -1979372577) {
                                       throw new IllegalStateException();
                                    }

                                    if(def.limitsLoops) {
                                       if(guard >= -1979372577) {
                                          throw new IllegalStateException();
                                       }

                                       if(-188171203 * actor.movementLoopCount >= 127455917 * def.maxLoops) {
                                          if(guard >= -1979372577) {
                                             throw new IllegalStateException();
                                          }

                                          actor.movementFrameCycle = 0;
                                          actor.movementFrame = 0;
                                          actor.movementLoopCount = 0;
                                       }
                                    }
                                 } else {
                                    actor.movementFrameCycle = 0;
                                    actor.movementFrame = 0;
                                    actor.movementLoopCount = 0;
                                 }
                              } else {
                                 actor.movementFrameCycle = 0;
                                 actor.movementFrame = 0;
                                 actor.movementLoopCount = 0;
                              }
                           } else {
                              // A loopOffset of zero or less restarts at frame 0 without touching
                              // the loop count.
                              actor.movementFrameCycle = 0;
                              actor.movementFrame = 0;
                           }

                           // Queued after the wrap handling so the sound matches the frame the
                           // actor actually shows next.
                           RequestQueue.queueSequenceFrameSound(def, actor.movementFrame * -454451479, actor.x * 2082301251, actor.y * 201162729, -1962454811);
                        }

                        // Leaves the movement block so the external-frame path below is not also
                        // applied to an inline definition.
                        break movement;
                     }
                  }

                  // External frames have no per-frame lengths, so the frame moves on every call;
                  // frameCount stands in for frameIds.length and the same wrap and restart rules
                  // follow.
                  if(def.hasExternalFrames(-958522761)) {
                     if(guard >= -1979372577) {
                        throw new IllegalStateException();
                     }

                     actor.movementFrame += 743119193;
                     int frameCount = def.getExternalFrameCount(-858940486);
                     if(-454451479 * actor.movementFrame < frameCount) {
                        if(guard >= -1979372577) {
                           throw new IllegalStateException();
                        }

                        RequestQueue.queueSequenceFrameSound(def, actor.movementFrame * -454451479, 2082301251 * actor.x, actor.y * 201162729, -1574294658);
                     } else {
                        if(-544051619 * def.loopOffset > 0) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           actor.movementFrame -= 1475244885 * def.loopOffset;
                           if(def.limitsLoops) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              actor.movementLoopCount -= 358040811;
                           }

                           if(actor.movementFrame * -454451479 >= 0) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              if(-454451479 * actor.movementFrame < frameCount) {
                                 if(def.limitsLoops) {
                                    if(guard >= -1979372577) {
                                       return;
                                    }

                                    if(-188171203 * actor.movementLoopCount >= def.maxLoops * 127455917) {
                                       if(guard >= -1979372577) {
                                          return;
                                       }

                                       actor.movementFrame = 0;
                                       actor.movementFrameCycle = 0;
                                       actor.movementLoopCount = 0;
                                    }
                                 }
                              } else {
                                 actor.movementFrame = 0;
                                 actor.movementFrameCycle = 0;
                                 actor.movementLoopCount = 0;
                              }
                           } else {
                              actor.movementFrame = 0;
                              actor.movementFrameCycle = 0;
                              actor.movementLoopCount = 0;
                           }
                        } else {
                           actor.movementFrameCycle = 0;
                           actor.movementFrame = 0;
                        }

                        RequestQueue.queueSequenceFrameSound(def, -454451479 * actor.movementFrame, 2082301251 * actor.x, actor.y * 201162729, -1574294658);
                     }
                  } else {
                     // Reached when the definition has neither inline nor external frames; the
                     // movement sequence is reset rather than stepped.
                     actor.movementSequence = -137293563;
                  }
               } else {
                  // A null definition from the lookup also resets the movement sequence.
                  actor.movementSequence = -137293563;
               }
            }
         }

         spotAnimation: {
            // Spot animation track, active when its read id is not -1.
            if(-1 != actor.spotAnimId * 358038643) {
               if(guard >= -1979372577) {
                  throw new IllegalStateException();
               }

               // spotAnimCycle is a start time: with spotAnimCycle 100, a call at client cycle 99
               // does nothing and playback begins at cycle 100.
               if(client.cycle * 602500049 >= 801618611 * actor.spotAnimCycle) {
                  if(guard >= -1979372577) {
                     throw new IllegalStateException();
                  }

                  // A negative frame is clamped to 0 before it is used to index frameLengths.
                  if(-1833683875 * actor.spotAnimationFrame < 0) {
                     if(guard >= -1979372577) {
                        throw new IllegalStateException();
                     }

                     actor.spotAnimationFrame = 0;
                  }

                  // The spot animation definition only supplies a sequence id; an id of -1 ends
                  // the spot animation immediately.
                  int spotSequenceId = ReflectionEntry.loadDefinition(actor.spotAnimId * 358038643, (byte) -20).sequenceId * -407882935;
                  if(-1 != spotSequenceId) {
                     if(guard >= -1979372577) {
                        throw new IllegalStateException();
                     }

                     Caches def = SequenceCache.lookup(spotSequenceId, -45896361);
                     if(def != null && null != def.frameIds) {
                        if(guard >= -1979372577) {
                           throw new IllegalStateException();
                        }

                        if(!def.hasExternalFrames(-1709305909)) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           // Stepped like the movement track, but the spot track does not loop:
                           // running past the last frame ends it.
                           actor.spotAnimationFrameCycle -= 380825723;
                           if(-1833683875 * actor.spotAnimationFrame < def.frameIds.length) {
                              if(guard >= -1979372577) {
                                 return;
                              }

                              if(1617465677 * actor.spotAnimationFrameCycle > def.frameLengths[actor.spotAnimationFrame * -1833683875]) {
                                 if(guard >= -1979372577) {
                                    return;
                                 }

                                 actor.spotAnimationFrameCycle = -380825723;
                                 actor.spotAnimationFrame -= 120373259;
                                 RequestQueue.queueSequenceFrameSound(def, actor.spotAnimationFrame * -1833683875, actor.x * 2082301251, actor.y * 201162729, -1931688111);
                              }
                           }

                           if(-1833683875 * actor.spotAnimationFrame >= def.frameIds.length) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              if(actor.spotAnimationFrame * -1833683875 >= 0) {
                                 if(guard >= -1979372577) {
                                    throw new IllegalStateException();
                                 }

                                 if(-1833683875 * actor.spotAnimationFrame < def.frameIds.length) {
                                    break spotAnimation;
                                 }
                              }

                              // The id is overwritten before spotAnimationChanged(-1) runs, so the
                              // notification sees the ended state.
                              actor.spotAnimId = -1736427707;
                              actor.spotAnimationChanged(-1);
                           }

                           break spotAnimation;
                        }
                     }

                     // External-frame path for spot animations: one frame per call, ending once
                     // the frame reaches frameCount.
                     if(def.hasExternalFrames(-781047392)) {
                        if(guard >= -1979372577) {
                           return;
                        }

                        actor.spotAnimationFrame -= 120373259;
                        int frameCount = def.getExternalFrameCount(-1798451064);
                        if(-1833683875 * actor.spotAnimationFrame < frameCount) {
                           RequestQueue.queueSequenceFrameSound(def, actor.spotAnimationFrame * -1833683875, 2082301251 * actor.x, 201162729 * actor.y, -1574294658);
                        } else if(actor.spotAnimationFrame * -1833683875 >= 0) {
                           if(-1833683875 * actor.spotAnimationFrame >= frameCount) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              actor.spotAnimId = -1736427707;
                              actor.spotAnimationChanged(-1);
                           }
                        } else {
                           actor.spotAnimId = -1736427707;
                           actor.spotAnimationChanged(-1);
                        }
                     } else {
                        // A definition with neither frame source ends the spot animation.
                        actor.spotAnimId = -1736427707;
                        actor.spotAnimationChanged(-1);
                     }
                  } else {
                     actor.spotAnimId = -1736427707;
                     actor.spotAnimationChanged(-1);
                  }
               }
            }
         }

         // Pause rule for the main sequence: when the read delay is at most 1, the definition's
         // delayMode is 1, the actor has movement steps queued and the client cycle lies past
         // exactMoveEndCycle (and not before exactMoveStartCycle), the delay is set and the method
         // returns. For example, cycle 50 with start 40, end 45 and two steps pauses; this return
         // also skips the delay countdown at the end.
         if(-1 != actor.sequence * -1963515013) {
            if(guard >= -1979372577) {
               throw new IllegalStateException();
            }

            if(-1799281131 * actor.sequenceDelay <= 1) {
               if(guard >= -1979372577) {
                  throw new IllegalStateException();
               }

               if(1 == -1958786829 * SequenceCache.lookup(actor.sequence * -1963515013, -45896361).delayMode) {
                  if(guard >= -1979372577) {
                     throw new IllegalStateException();
                  }

                  if(actor.moveStepCount * -220662997 > 0) {
                     if(guard >= -1979372577) {
                        throw new IllegalStateException();
                     }

                     if(-2024536551 * actor.exactMoveStartCycle <= client.cycle * 602500049) {
                        if(guard >= -1979372577) {
                           throw new IllegalStateException();
                        }

                        if(actor.exactMoveEndCycle * -473772391 < client.cycle * 602500049) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           actor.sequenceDelay = 529692989;
                           return;
                        }
                     }
                  }
               }
            }
         }

         sequence: {
            // The main sequence advances only when sequenceDelay reads 0; a positive delay is
            // counted down at the end of the method instead.
            if(actor.sequence * -1963515013 != -1 && actor.sequenceDelay * -1799281131 == 0) {
               if(guard >= -1979372577) {
                  return;
               }

               Caches def = SequenceCache.lookup(-1963515013 * actor.sequence, -45896361);
               if(null != def) {
                  if(guard >= -1979372577) {
                     return;
                  }

                  if(!def.hasExternalFrames(-1656926571)) {
                     if(guard >= -1979372577) {
                        return;
                     }

                     if(def.frameIds != null) {
                        if(guard >= -1979372577) {
                           throw new IllegalStateException();
                        }

                        // Same cycle-versus-frameLengths stepping as the movement track.
                        actor.sequenceFrameCycle -= 699335821;
                        if(1749938985 * actor.sequenceFrame < def.frameIds.length) {
                           if(guard >= -1979372577) {
                              return;
                           }

                           if(actor.sequenceFrameCycle * -986209861 > def.frameLengths[actor.sequenceFrame * 1749938985]) {
                              if(guard >= -1979372577) {
                                 throw new IllegalStateException();
                              }

                              actor.sequenceFrameCycle = -699335821;
                              actor.sequenceFrame -= 1521854183;
                              RequestQueue.queueSequenceFrameSound(def, 1749938985 * actor.sequenceFrame, actor.x * 2082301251, actor.y * 201162729, -1667311505);
                           }
                        }

                        // Unlike movement, each wrap counts a loop unconditionally; once the count
                        // reaches maxLoops, or the shifted frame falls outside frameIds, the
                        // sequence ends and animationChanged(-1) is notified. With maxLoops 2, the
                        // second wrap ends it.
                        if(actor.sequenceFrame * 1749938985 >= def.frameIds.length) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           actor.sequenceFrame -= -1785914347 * def.loopOffset;
                           actor.sequenceLoopCount += 123126271;
                           if(actor.sequenceLoopCount * 94715391 >= 127455917 * def.maxLoops) {
                              if(guard >= -1979372577) {
                                 return;
                              }

                              actor.sequence = -803947443;
                              actor.animationChanged(-1);
                           } else if(1749938985 * actor.sequenceFrame >= 0) {
                              if(guard >= -1979372577) {
                                 return;
                              }

                              if(actor.sequenceFrame * 1749938985 < def.frameIds.length) {
                                 RequestQueue.queueSequenceFrameSound(def, actor.sequenceFrame * 1749938985, 2082301251 * actor.x, 201162729 * actor.y, -1651641686);
                              } else {
                                 if(guard >= -1979372577) {
                                    throw new IllegalStateException();
                                 }

                                 actor.sequence = -803947443;
                                 actor.animationChanged(-1);
                              }
                           } else {
                              actor.sequence = -803947443;
                              actor.animationChanged(-1);
                           }
                        }

                        // Only this inline-frame path copies setsActorFlag; external-frame
                        // sequences leave sequenceFlag false.
                        actor.sequenceFlag = def.setsActorFlag;
                        break sequence;
                     }
                  }

                  // External-frame path: one frame per call, with the same loop counting and
                  // ending rules against frameCount.
                  if(def.hasExternalFrames(-617135513)) {
                     if(guard >= -1979372577) {
                        throw new IllegalStateException();
                     }

                     actor.sequenceFrame -= 1521854183;
                     int frameCount = def.getExternalFrameCount(-1670707394);
                     if(actor.sequenceFrame * 1749938985 < frameCount) {
                        if(guard >= -1979372577) {
                           return;
                        }

                        RequestQueue.queueSequenceFrameSound(def, actor.sequenceFrame * 1749938985, 2082301251 * actor.x, actor.y * 201162729, -1574294658);
                     } else {
                        actor.sequenceFrame -= def.loopOffset * -1785914347;
                        actor.sequenceLoopCount += 123126271;
                        if(actor.sequenceLoopCount * 94715391 >= 127455917 * def.maxLoops) {
                           actor.sequence = -803947443;
                           actor.animationChanged(-1);
                        } else if(actor.sequenceFrame * 1749938985 >= 0) {
                           if(guard >= -1979372577) {
                              throw new IllegalStateException();
                           }

                           if(1749938985 * actor.sequenceFrame < frameCount) {
                              RequestQueue.queueSequenceFrameSound(def, 1749938985 * actor.sequenceFrame, actor.x * 2082301251, 201162729 * actor.y, -1574294658);
                           } else {
                              actor.sequence = -803947443;
                              actor.animationChanged(-1);
                           }
                        } else {
                           actor.sequence = -803947443;
                           actor.animationChanged(-1);
                        }
                     }
                  } else {
                     actor.sequence = -803947443;
                     actor.animationChanged(-1);
                  }
               } else {
                  // A missing definition ends the main sequence and notifies animationChanged(-1).
                  actor.sequence = -803947443;
                  actor.animationChanged(-1);
               }
            }
         }

         // The countdown runs after the sequence block, so a sequence still waiting on its delay
         // is not stepped in the same call that lowers the delay.
         if(actor.sequenceDelay * -1799281131 > 0) {
            if(guard >= -1979372577) {
               throw new IllegalStateException();
            }

            actor.sequenceDelay -= 529692989;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bv.gv(" + ')');
      }
   }

   /**
    * When true, an offer on the client's own world sorts before any other world; it is only read
    * by the comparison methods.
    */
   boolean sortOwnWorldFirst;


    /**
     * Returns 0 for equal worlds, then applies the own-world rule, then plain ascending order. The
     * guard only matters when it equals -808151070, which throws IllegalStateException at the
     * first check reached.
     */
    int compareOffers(FlagChecker flagChecker1, FlagChecker flagChecker2, int guard) {
        try {
            // Equality is tested first, so two offers both on the client's world still tie rather
            // than each claiming first place.
            if(flagChecker1.world * 1311074651 == flagChecker2.world * 1311074651) {
                if(guard == -808151070) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            // For example, with client world 302 and offers on worlds 305 and 302, the second
            // offer matches the own world and 1 is returned, so 302 sorts first.
            if(this.sortOwnWorldFirst) {
                if(guard == -808151070) {
                    throw new IllegalStateException();
                }

                if(flagChecker1.world * 1311074651 == -791246561 * client.worldId) {
                    if(guard == -808151070) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }

                if(-791246561 * client.worldId == flagChecker2.world * 1311074651) {
                    return 1;
                }
            }

            int result;
            // With the own-world rule off or not matching, worlds 301 and 305 give -1; 0 cannot
            // occur here because equal worlds already returned.
            if(flagChecker1.world * 1311074651 < flagChecker2.world * 1311074651) {
                if(guard == -808151070) {
                    throw new IllegalStateException();
                }

                result = -1;
            } else {
                result = 1;
            }

            return result;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "bv.a(" + ')');
        }
    }



   /**
    * Follows the same decision order as compareOffers, with no guard check and no exception
    * wrapping.
    */
   int compareWorlds(FlagChecker first, FlagChecker second) {
      if(first.world * -838060100 == second.world * -1229627452) {
         return 0;
      }

      if(this.sortOwnWorldFirst) {
         if(first.world * 1758528768 == -791246561 * client.worldId) {
            return -1;
         }

         if(251544027 * client.worldId == second.world * 1348162207) {
            return 1;
         }
      }

      return first.world * 1311074651 < second.world * 433511820?-1:1;
   }

    static final int SORT_ASC = 1;
    static final int pageSize = 88;
    static final String accessTokenKey = "JX_ACCESS_TOKEN";
    static final int maxRetries = 14;
    static final int timeoutMillis = 1007;
    static final int bufferSize = 765;
    static byte[][] frameData;
    static CacheHolder cacheHolder;

   /**
    * Passes the guard through unchanged, so a guard at or above 568981163 with an unchanged index
    * throws as in setLoginIndex.
    */
   static void setLoginState(int index, int guard) {
      setLoginIndex(index, guard);
   }
}
