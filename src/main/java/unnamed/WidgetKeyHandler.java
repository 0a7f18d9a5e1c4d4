/*
 * Routes keyboard and character input to whichever CacheNode is currently held in target, and
 * sends its opening and closing data through PacketSender2. Every open variant first closes the
 * old target with closeWidget, then adopts the new actor, turns dragging on, and sends its
 * entriesA as a Frame. Closing clears target, turns dragging off and sends entriesA again. Key
 * events toggle the qHeld and rHeld flags or run editing commands on the target's InputField, and
 * character events are typed into that field. Static helpers send widget-child and string packets,
 * delay by a given amount and work out a widget's click mask.
 */
package unnamed;

import net.runelite.api.IntegerNode;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;

public class WidgetKeyHandler implements KeyInputListener {
   /**
    * The node that receives input. It is null when nothing is open, and every input handler
    * returns false in that case.
    */
   CacheNode target;
   /**
    * Set by key code 82 when the target's bindings report it bound, and cleared by any
    * release-style handler. The editing switches read it to choose the alternate action for each
    * key.
    */
   boolean rHeld;
   /**
    * Set by key code 81 when bound and cleared on release. It is passed as the boolean argument to
    * most caret-movement calls, and for key 84 it allows a newline on a wide field.
    */
   boolean qHeld;

   /**
    * Sends a WIDGET_CHILD_OP packet for entry childIndex of client.entryLists[index]. Nothing is
    * sent when the list is null, when childIndex is negative or at least the list's size, or when
    * the child's level is anything other than -1. Each of those checks first throws
    * IllegalStateException if guard >= -653664381, except the level check, which returns quietly
    * either way.
    */
   static final void sendWidgetChildOp(int index, int childIndex, int guard) {
      try {
         if(client.entryLists[index] == null) {
            if(guard >= -653664381) {
               throw new IllegalStateException();
            }

            return;
         }

         // A negative childIndex falls straight through to the return without sending, but the
         // guard is still checked first.
         if(childIndex >= 0) {
            if(guard >= -653664381) {
               throw new IllegalStateException();
            }

            if(childIndex < client.entryLists[index].size((byte)10)) {
               ListEntry child = (ListEntry)client.entryLists[index].entries.get(childIndex);
               // Only children whose level is -1 are sent. Both branches return, so the guard
               // makes no difference here.
               if(child.level != -1) {
                  if(guard >= -653664381) {
                     return;
                  }

                  return;
               }

               OutgoingPacket packet = PacketBuilder.create(PacketType.WIDGET_CHILD_OP, client.packetWriter.cipher, 2130053040);
               // The leading byte is 3 plus the encoded name length, counted before the index byte
               // and the childIndex short are written. For example, a name whose encodedLength is
               // 6 gives 9.
               packet.buffer.writeByte(3 + TextUtil.encodedLength(child.name.asString(251857935), 1478179547), (byte) -40);
               packet.buffer.writeByte(index, (byte) 1);
               packet.buffer.writeShort(childIndex, -1186099467);
               // The name is read from the child a second time here. The length computed
               // above assumes both reads return the same thing.
               packet.buffer.writeValue(child.name.asString(251857935), (byte) 77);
               client.packetWriter.send(packet, -1981751446);
            }
         }

         return;
      } catch (RuntimeException e) {
         // Each RuntimeException is rethrown through ExceptionWrapper.wrap with a fixed label
         // naming this method. The other wrapped methods in this class follow the same pattern.
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.ly(").append(')').toString());
      }
   }

   /**
    * Starts with no target and both modifier flags clear, so input is ignored until one of the
    * open methods runs.
    */
   public WidgetKeyHandler() {
      this.target = null;
      this.rHeld = false;
      this.qHeld = false;
   }

   /**
    * Guarded form of the open sequence. The old target is always closed first. With a non-null
    * actor and guard >= -47833479, the method throws before adopting the actor.
    */
   public void openWidget(CacheNode actor, int guard) {
      try {
         // Closing first means the old actor's entriesA Frame is sent before the new actor's, and
         // the old actor's dragging is switched off before the new one's is switched on.
         this.closeWidget((byte)0);
         if(null != actor) {
            if(guard >= -47833479) {
               throw new IllegalStateException();
            }

            // target is assigned before the state is read, so the actor stays held even when it
            // has no InterfaceState.
            this.target = actor;
            InterfaceState state = actor.getInterfaceState(1836990298);
            if(null != state) {
               // If the guard trips here, the actor is already the target but dragging is never
               // switched on and no Frame is sent.
               if(guard >= -47833479) {
                  return;
               }

               // Dragging on here pairs with updateDragging(false) in closeWidget and resetWidget.
               state.settings.updateDragging(true, (byte)115);
               if(state.entriesA != null) {
                  if(guard >= -47833479) {
                     throw new IllegalStateException();
                  }

                  Frame event = new Frame();
                  event.setActor(actor, 603070020);
                  event.setArguments(state.entriesA, (byte)-63);
                  // The open event carries the same entriesA data that closeWidget later sends
                  // when this actor is released.
                  PacketSender2.getSender((short)-7383).send(event);
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.u(").append(')').toString());
      }
   }

   /**
    * Returns the current target whatever keyCode is passed.
    */
   public CacheNode findWidget(int keyCode) {
      try {
         return this.target;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.z(").append(')').toString());
      }
   }

   /**
    * Runs one editing command on the target's InputField for a key code, returning true when the
    * code is one of the handled ones. It returns false when there is no target, no input field,
    * the field is not editing, or the code is unlisted. Every guard check throws only when guard
    * equals 170886163. The callers in this class pass other values, so on those paths the checks
    * never throw.
    */
   boolean handleKeyAction(int keyCode, int guard) {
      try {
         if(null == this.target) {
            if(guard == 170886163) {
               throw new IllegalStateException();
            }

            return false;
         }

         InputField inputField = this.target.getInputField((byte)-97);
         if(null != inputField) {
            if(guard == 170886163) {
               throw new IllegalStateException();
            }

            // Editing commands apply only while the field reports isEditing. Otherwise the key is
            // left unhandled.
            if(inputField.isEditing(-1063442927)) {
               switch(keyCode) {
               // Key 13 ends editing by closing the target. No entriesB event is sent on this
               // path.
               case 13:
                  this.closeWidget((byte)0);
                  return true;
               // Codes 48, 65, 66 and 67 act only while rHeld is set, but they return true even
               // when rHeld is clear. The key counts as handled either way, so callers still run
               // ContextCloser.close.
               case 48:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.selectAll(1350000651);
                  }

                  return true;
               case 65:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     // Cut, copy and paste each fetch the clipboard from ConstantsProvider on
                     // every call rather than caching it.
                     inputField.cutFrom(ConstantsProvider.getClipboard(86850697), (byte)15);
                  }

                  return true;
               case 66:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.copyToClipboard(ConstantsProvider.getClipboard(86850697), -1568945485);
                  }

                  return true;
               case 67:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.pasteFromClipboard(ConstantsProvider.getClipboard(86850697), -1634663255);
                  }

                  return true;
               case 84:
                  // With a scroll offset of 0, key 84 types a newline. Otherwise, qHeld on a wide
                  // field also types a newline. In every other case the state's entriesB is sent
                  // and the target is closed. The event is sent before closeWidget so that target
                  // is still set when the event is built.
                  if(inputField.getScrollOffset((byte)-47) == 0) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.handleCharTyped('\n', -98742677);
                  } else {
                     if(this.qHeld) {
                        if(guard == 170886163) {
                           throw new IllegalStateException();
                        }

                        if(inputField.isWide(-2138423281)) {
                           if(guard == 170886163) {
                              throw new IllegalStateException();
                           }

                           inputField.handleCharTyped('\n', 2028109532);
                           return true;
                        }
                     }

                     InterfaceState state = this.target.getInterfaceState(1396684086);
                     Frame event = new Frame();
                     event.setActor(this.target, 1375665840);
                     event.setArguments(state.entriesB, (byte)-85);
                     PacketSender2.getSender((short)12523).send(event);
                     this.closeWidget((byte)0);
                  }

                  return true;
               // From here to 105, each code picks one of two InputField calls depending on rHeld.
               // Most of them also pass qHeld through as the call's flag.
               case 85:
                  if(this.rHeld) {
                     inputField.handleBackspace(-2105237791);
                  } else {
                     inputField.backspace(-1895876307);
                  }

                  return true;
               case 96:
                  if(this.rHeld) {
                     inputField.moveToPrevLineEdge(this.qHeld, (byte)32);
                  } else {
                     inputField.moveToEdgeWhenFocused(this.qHeld, -292624657);
                  }

                  return true;
               case 97:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.moveToNextLine(this.qHeld, (byte)32);
                  } else {
                     inputField.moveCaretVertical(this.qHeld, 2000790065);
                  }

                  return true;
               case 98:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.clampScrollX(-1950882813);
                  } else {
                     inputField.moveToPrevNonEmpty(this.qHeld, -1676919578);
                  }

                  return true;
               case 99:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.clampScrollY(-1850755217);
                  } else {
                     inputField.moveToStartEdge(this.qHeld, (byte)-15);
                  }

                  return true;
               case 101:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.deleteForward((byte)8);
                  } else {
                     inputField.moveLeftLine(-1476990491);
                  }

                  return true;
               case 102:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.moveToStart(this.qHeld, (byte)29);
                  } else {
                     inputField.moveToPrevLine(this.qHeld, -668853391);
                  }

                  return true;
               case 103:
                  if(this.rHeld) {
                     inputField.moveToLineEnd(this.qHeld, (byte)-107);
                  } else {
                     inputField.moveToLineStartEdge(this.qHeld, (byte)73);
                  }

                  return true;
               case 104:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.moveToCaretPos(this.qHeld, 172420565);
                  } else {
                     inputField.pageUp(this.qHeld, (byte)90);
                  }

                  return true;
               case 105:
                  if(this.rHeld) {
                     if(guard == 170886163) {
                        throw new IllegalStateException();
                     }

                     inputField.moveToLine(this.qHeld, -2076196179);
                  } else {
                     inputField.pageDown(this.qHeld, (byte)100);
                  }

                  return true;
               // Unlisted key codes return false, so keyPressed, keyDown and keyRepeat do not call
               // ContextCloser.close for them.
               default:
                  return false;
               }
            } else {
               if(guard == 170886163) {
                  throw new IllegalStateException();
               }

               return false;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.w(").append(')').toString());
      }
   }

   /**
    * Handles a key press for the bound target. Codes 81 and 82 set qHeld and rHeld. Any other
    * bound code goes to handleKeyAction, and if that returns true the target's context is closed.
    * The result is whatever bindings.dispatchKey returns, and that call is made for every key once
    * bindings exist, bound or not.
    */
   @Override
   public boolean keyPressed(int keyCode, int guard) {
      try {
         if(null == this.target) {
            if(guard == 757889452) {
               throw new IllegalStateException();
            }

            return false;
         }

         // With no KeyBindings on the target, the press is dropped, and modifier flags are not
         // changed either.
         KeyBindings bindings = this.target.getKeyBindings(-1344349673);
         if(bindings == null) {
            return false;
         }

         // Only keys the bindings accept can change qHeld or rHeld or run an editing command.
         // Unbound keys go straight to dispatchKey.
         if(bindings.isBound(keyCode, (byte)24)) {
            if(guard == 757889452) {
               throw new IllegalStateException();
            }

            switch(keyCode) {
            case 81:
               this.qHeld = true;
               break;
            case 82:
               this.rHeld = true;
               break;
            default:
               // The literal passed here is not 170886163, so handleKeyAction's guard checks do
               // not throw on this path.
               if(this.handleKeyAction(keyCode, 1419788779)) {
                  if(guard == 757889452) {
                     throw new IllegalStateException();
                  }

                  ContextCloser.close(this.target, (byte)23);
               }
            }
         }

         return bindings.dispatchKey(keyCode, (byte)116);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.a(").append(')').toString());
      }
   }

   /**
    * Clears the matching modifier flag on release of code 81 or 82 and always returns false. It
    * does not require a target, so a flag set while one target was open is still cleared after
    * that target is closed.
    */
   @Override
   public boolean keyReleased(int keyCode, int extra) {
      try {
         switch(keyCode) {
         case 81:
            this.qHeld = false;
            break;
         case 82:
            this.rHeld = false;
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.f(").append(')').toString());
      }
   }

   /**
    * Same key-to-command mapping as handleKeyAction without the guard parameter. Returns true for
    * each listed code and false when there is no target, no editing field, or an unlisted code.
    */
   boolean handleKeyCode(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         InputField inputField = this.target.getInputField((byte)-48);
         if(null != inputField && inputField.isEditing(-379843164)) {
            switch(keyCode) {
            case 13:
               this.closeWidget((byte)0);
               return true;
            case 48:
               if(this.rHeld) {
                  inputField.selectAll(731645419);
               }

               return true;
            case 65:
               if(this.rHeld) {
                  inputField.cutFrom(ConstantsProvider.getClipboard(86850697), (byte)87);
               }

               return true;
            case 66:
               if(this.rHeld) {
                  inputField.copyToClipboard(ConstantsProvider.getClipboard(86850697), 690230815);
               }

               return true;
            case 67:
               if(this.rHeld) {
                  inputField.pasteFromClipboard(ConstantsProvider.getClipboard(86850697), 681739270);
               }

               return true;
            // For key 84, a zero scroll offset, or qHeld together with a wide field, types a
            // newline. Otherwise entriesB is sent for the target and then the target is closed,
            // which in turn sends entriesA. The local names event and state are swapped relative
            // to their types.
            case 84:
               if(inputField.getScrollOffset((byte)12) == 0) {
                  inputField.handleCharTyped('\n', 350536579);
               } else if(this.qHeld && inputField.isWide(-2140880298)) {
                  inputField.handleCharTyped('\n', -593569387);
               } else {
                  InterfaceState event = this.target.getInterfaceState(1312075068);
                  Frame state = new Frame();
                  state.setActor(this.target, 711697749);
                  state.setArguments(event.entriesB, (byte)-122);
                  PacketSender2.getSender((short)18225).send(state);
                  this.closeWidget((byte)0);
               }

               return true;
            case 85:
               if(this.rHeld) {
                  inputField.handleBackspace(-2105237791);
               } else {
                  inputField.backspace(431299622);
               }

               return true;
            case 96:
               if(this.rHeld) {
                  inputField.moveToPrevLineEdge(this.qHeld, (byte)32);
               } else {
                  inputField.moveToEdgeWhenFocused(this.qHeld, 196015054);
               }

               return true;
            case 97:
               if(this.rHeld) {
                  inputField.moveToNextLine(this.qHeld, (byte)32);
               } else {
                  inputField.moveCaretVertical(this.qHeld, 1993828777);
               }

               return true;
            case 98:
               if(this.rHeld) {
                  inputField.clampScrollX(-1995195667);
               } else {
                  inputField.moveToPrevNonEmpty(this.qHeld, 516945862);
               }

               return true;
            case 99:
               if(this.rHeld) {
                  inputField.clampScrollY(-1744307784);
               } else {
                  inputField.moveToStartEdge(this.qHeld, (byte)-85);
               }

               return true;
            case 101:
               if(this.rHeld) {
                  inputField.deleteForward((byte)8);
               } else {
                  inputField.moveLeftLine(-1476990491);
               }

               return true;
            case 102:
               if(this.rHeld) {
                  inputField.moveToStart(this.qHeld, (byte)37);
               } else {
                  inputField.moveToPrevLine(this.qHeld, 1432033789);
               }

               return true;
            case 103:
               if(this.rHeld) {
                  inputField.moveToLineEnd(this.qHeld, (byte)-13);
               } else {
                  inputField.moveToLineStartEdge(this.qHeld, (byte)42);
               }

               return true;
            case 104:
               if(this.rHeld) {
                  inputField.moveToCaretPos(this.qHeld, -1724681133);
               } else {
                  inputField.pageUp(this.qHeld, (byte)53);
               }

               return true;
            case 105:
               if(this.rHeld) {
                  inputField.moveToLine(this.qHeld, -1261663722);
               } else {
                  inputField.pageDown(this.qHeld, (byte)100);
               }

               return true;
            default:
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Ignores both arguments and always returns false. focusChanged forwards here.
    */
   @Override
   public boolean onFocusLost(boolean focused, byte mode) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.x(").append(')').toString());
      }
   }

   /**
    * Does the same teardown as closeWidget(0) without the mode checks: target is cleared first,
    * dragging is stopped, and entriesA, when present, is sent for the old actor.
    */
   public void resetWidget() {
      if(this.target == null) {
         return;
      }

      InterfaceState state = this.target.getInterfaceState(1147714441);
      CacheNode actor = this.target;
      // The old target is copied to actor before target is nulled, because the Frame below must
      // name the actor that was released.
      this.target = null;
      if(null == state) {
         return;
      }

      state.settings.updateDragging(false, (byte)115);
      if(null != state.entriesA) {
         Frame event = new Frame();
         event.setActor(actor, 475526896);
         event.setArguments(state.entriesA, (byte)-117);
         PacketSender2.getSender((short)-1624).send(event);
      }

   }

   /**
    * Unguarded counterpart of keyPressed with the same steps: set a modifier on 81 or 82,
    * otherwise run handleKeyAction and close the context on success, then return
    * bindings.dispatchKey.
    */
   @Override
   public boolean keyDown(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         KeyBindings bindings = this.target.getKeyBindings(-1472564617);
         if(bindings == null) {
            return false;
         } else {
            if(bindings.isBound(keyCode, (byte)83)) {
               switch(keyCode) {
               case 81:
                  this.qHeld = true;
                  break;
               case 82:
                  this.rHeld = true;
                  break;
               default:
                  if(this.handleKeyAction(keyCode, -27246833)) {
                     ContextCloser.close(this.target, (byte)92);
                  }
               }
            }

            // dispatchKey runs whether or not the key was bound, so the return value reflects the
            // bindings, not whether an editing command ran.
            return bindings.dispatchKey(keyCode, (byte)8);
         }
      }
   }

   /**
    * Key repeat is handled exactly as keyDown. A held 81 or 82 keeps its flag set, and a held
    * editing key repeats its command.
    */
   @Override
   public boolean keyRepeat(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         KeyBindings bindings = this.target.getKeyBindings(-229494631);
         if(bindings == null) {
            return false;
         } else {
            if(bindings.isBound(keyCode, (byte)-105)) {
               switch(keyCode) {
               case 81:
                  this.qHeld = true;
                  break;
               case 82:
                  this.rHeld = true;
                  break;
               default:
                  if(this.handleKeyAction(keyCode, 1292733187)) {
                     ContextCloser.close(this.target, (byte)48);
                  }
               }
            }

            return bindings.dispatchKey(keyCode, (byte)30);
         }
      }
   }

   /**
    * Same release behaviour as keyReleased: code 81 clears qHeld, 82 clears rHeld, other codes
    * change nothing, and the result is always false.
    */
   @Override
   public boolean clearModifiers(int keyCode) {
      switch(keyCode) {
      case 81:
         this.qHeld = false;
         break;
      case 82:
         this.rHeld = false;
      }

      return false;
   }

   /**
    * Another release handler identical to clearModifiers. It works without a target and always
    * returns false.
    */
   @Override
   public boolean clearFlags(int keyCode) {
      switch(keyCode) {
      case 81:
         this.qHeld = false;
         break;
      case 82:
         this.rHeld = false;
      }

      return false;
   }

   /**
    * Another release handler identical to clearModifiers, returning false for every code.
    */
   @Override
   public boolean resetKeyFlags(int keyCode) {
      switch(keyCode) {
      case 81:
         this.qHeld = false;
         break;
      case 82:
         this.rHeld = false;
      }

      return false;
   }

   /**
    * Types one character into the target's editing field. The character must pass
    * SessionState.isAllowedChar, the field must be editing, and bindings must exist. If the
    * bindings match the character and handleCharTyped reports success, the target's context is
    * closed.
    */
   @Override
   public boolean handleChar(char ch) {
      if(null == this.target) {
         return false;
      } else if(!SessionState.isAllowedChar(ch, -1033126932)) {
         return false;
      } else {
         InputField inputField = this.target.getInputField((byte)-87);
         if(inputField != null && inputField.isEditing(-152597962)) {
            KeyBindings bindings = this.target.getKeyBindings(-1010428615);
            if(null == bindings) {
               return false;
            } else {
               // The && short-circuits, so handleCharTyped is never called for a character the
               // bindings do not match.
               if(bindings.matchesChar(ch, (byte)-111) && inputField.handleCharTyped(ch, -294045702)) {
                  ContextCloser.close(this.target, (byte)89);
               }

               // dispatchChar runs even when the character was not matched or not typed, so its
               // result is what the caller sees.
               return bindings.dispatchChar(ch, -861554691);
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Plain accessor for target. It returns null when nothing is open.
    */
   public CacheNode getWidget() {
      return this.target;
   }

   /**
    * Same steps as handleChar: allowed-character check, editing field, bindings, type on match,
    * then close the context on success and return dispatchChar.
    */
   @Override
   public boolean handleCharAlt(char ch) {
      if(null == this.target) {
         return false;
      } else if(!SessionState.isAllowedChar(ch, -254880445)) {
         return false;
      } else {
         InputField inputField = this.target.getInputField((byte)-110);
         if(inputField != null && inputField.isEditing(1876620890)) {
            KeyBindings bindings = this.target.getKeyBindings(-1896676974);
            if(null == bindings) {
               return false;
            } else {
               if(bindings.matchesChar(ch, (byte)-15) && inputField.handleCharTyped(ch, 667492343)) {
                  ContextCloser.close(this.target, (byte)37);
               }

               return bindings.dispatchChar(ch, -895818798);
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Same steps as handleChar, differing only in the literals passed to the callees.
    */
   @Override
   public boolean handleCharB(char ch) {
      if(null == this.target) {
         return false;
      } else if(!SessionState.isAllowedChar(ch, -959525342)) {
         return false;
      } else {
         InputField inputField = this.target.getInputField((byte)-69);
         if(inputField != null && inputField.isEditing(-1823590388)) {
            KeyBindings bindings = this.target.getKeyBindings(-772550144);
            if(null == bindings) {
               return false;
            } else {
               if(bindings.matchesChar(ch, (byte)-64) && inputField.handleCharTyped(ch, 909381948)) {
                  ContextCloser.close(this.target, (byte)63);
               }

               return bindings.dispatchChar(ch, -132190718);
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Always returns false, ignoring the focus argument.
    */
   @Override
   public boolean onFocus(boolean focused) {
      return false;
   }

   /**
    * Clears the current target and releases its input field from dragging. If the target's state
    * carries entriesA, a Frame with that data is sent for the actor that was just cleared.
    * Nothing happens when there is no target.
    */
   public void closeWidget(byte mode) {
      try {
         if(this.target == null) {
            if(mode != 0) {
               throw new IllegalStateException();
            }

            return;
         }

         // The state is read before target is cleared, because afterwards there is no node to read
         // it from.
         InterfaceState state = this.target.getInterfaceState(986389984);
         CacheNode actor = this.target;
         // target is cleared even when the node has no state, so a close always leaves nothing
         // held.
         this.target = null;
         if(null == state) {
            if(mode != 0) {
               throw new IllegalStateException();
            }

            return;
         }

         state.settings.updateDragging(false, (byte)115);
         if(null != state.entriesA) {
            // With a non-zero mode, dragging is still switched off but the entriesA Frame is not
            // sent. Mode 0 is the only value that sends it. Every internal caller passes 0, and
            // clearFocus passes the caller's mode through.
            if(mode != 0) {
               return;
            }

            Frame event = new Frame();
            event.setActor(actor, 1405908190);
            event.setArguments(state.entriesA, (byte)-126);
            PacketSender2.getSender((short)-19976).send(event);
         }

         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.t(").append(')').toString());
      }
   }

   /**
    * Same open sequence as openWidget without a guard: close the old target, adopt the new one,
    * start dragging, and send entriesA if the state has any.
    */
   public void showWidget(CacheNode actor) {
      // Closing first is what sends the previous target's entriesA before the new actor takes
      // over. A null actor therefore just closes the current target.
      this.closeWidget((byte)0);
      if(null != actor) {
         this.target = actor;
         InterfaceState state = actor.getInterfaceState(1632024286);
         if(null != state) {
            state.settings.updateDragging(true, (byte)115);
            if(state.entriesA != null) {
               Frame event = new Frame();
               event.setActor(actor, 1165031463);
               event.setArguments(state.entriesA, (byte)-14);
               PacketSender2.getSender((short)-8779).send(event);
            }
         }
      }

   }

   /**
    * Identical open sequence to showWidget: close the old target, adopt a non-null actor, switch
    * dragging on and send entriesA if present.
    */
   public void attachWidget(CacheNode actor) {
      this.closeWidget((byte)0);
      if(null != actor) {
         this.target = actor;
         InterfaceState state = actor.getInterfaceState(1397802123);
         if(null != state) {
            state.settings.updateDragging(true, (byte)115);
            if(state.entriesA != null) {
               Frame event = new Frame();
               event.setActor(actor, 1547312230);
               event.setArguments(state.entriesA, (byte)-79);
               PacketSender2.getSender((short)-8696).send(event);
            }
         }
      }

   }

   /**
    * Identical open sequence to showWidget, differing only in the literals passed to the callees.
    */
   public void bindWidget(CacheNode actor) {
      this.closeWidget((byte)0);
      if(null != actor) {
         this.target = actor;
         InterfaceState state = actor.getInterfaceState(953362736);
         if(null != state) {
            state.settings.updateDragging(true, (byte)115);
            if(state.entriesA != null) {
               Frame event = new Frame();
               event.setActor(actor, 310854654);
               event.setArguments(state.entriesA, (byte)-43);
               PacketSender2.getSender((short)-685).send(event);
            }
         }
      }

   }

   /**
    * Guarded character handler. Each guard check throws IllegalStateException when guard is not
    * 1185620152, including on the no-target path, where it would otherwise return false. Otherwise
    * it follows handleChar: allowed character, editing field, bindings, type on match, close on
    * success, return dispatchChar.
    */
   @Override
   public boolean handleCharWithCode(char ch, int guard) {
      try {
         if(null == this.target) {
            if(guard != 1185620152) {
               throw new IllegalStateException();
            }

            return false;
         }

         if(!SessionState.isAllowedChar(ch, -1928529033)) {
            return false;
         }

         InputField inputField = this.target.getInputField((byte)-42);
         if(inputField != null) {
            if(guard != 1185620152) {
               throw new IllegalStateException();
            }

            // A field that exists but is not editing falls through to the final guard check and
            // returns false.
            if(inputField.isEditing(1141237644)) {
               KeyBindings bindings = this.target.getKeyBindings(-1198937279);
               if(null == bindings) {
                  if(guard != 1185620152) {
                     throw new IllegalStateException();
                  }

                  return false;
               }

               // A character the bindings do not match skips typing but still reaches
               // dispatchChar.
               if(bindings.matchesChar(ch, (byte)-81)) {
                  if(guard != 1185620152) {
                     throw new IllegalStateException();
                  }

                  if(inputField.handleCharTyped(ch, 1127335642)) {
                     if(guard != 1185620152) {
                        throw new IllegalStateException();
                     }

                     ContextCloser.close(this.target, (byte)95);
                  }
               }

               return bindings.dispatchChar(ch, -180910111);
            }

            if(guard != 1185620152) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.c(").append(')').toString());
      }
   }

   public CacheNode getCurrentWidget() {
      return this.target;
   }

   public CacheNode getActiveWidget() {
      return this.target;
   }

   public CacheNode getHeldWidget() {
      return this.target;
   }

   // Uses the client's per-widget flag override when present, else the widget's own click mask.
   static int getWidgetClickMask(CacheNode widget, int guard) {
      // The lookup key packs the widget id into the high 32 bits and adds the index. For example,
      // id 5 and index 3 give 5 × 4294967296 + 3 = 21474836483.
      IntegerNode node = (IntegerNode)((RSClient)client.instance).getWidgetFlags().get(((long)((Widget)widget).getId() << 32) + ((Widget)widget).getIndex());
      int clickMask;
      if(node == null) {
         clickMask = ((Widget)widget).getClickMask();
      } else {
         clickMask = node.getValue();
      }

      // The client-wide switch ORs this bit into whichever mask was chosen, whether it came from
      // the override or from the widget.
      if(client.allWidgetsAreOpTargetable) {
         clickMask |= 2097152;
      }

      return clickMask;
   }

   /**
    * Same steps as handleChar: allowed character, editing field, bindings, type on match, close on
    * success, return dispatchChar.
    */
   @Override
   public boolean handleCharC(char ch) {
      if(null == this.target) {
         return false;
      } else if(!SessionState.isAllowedChar(ch, 42336289)) {
         return false;
      } else {
         InputField inputField = this.target.getInputField((byte)-33);
         if(inputField != null && inputField.isEditing(-1454697957)) {
            KeyBindings bindings = this.target.getKeyBindings(-540425609);
            if(null == bindings) {
               return false;
            } else {
               if(bindings.matchesChar(ch, (byte)3) && inputField.handleCharTyped(ch, 609975372)) {
                  ContextCloser.close(this.target, (byte)50);
               }

               return bindings.dispatchChar(ch, 528104723);
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Another copy of the handleKeyCode mapping. Key 13 closes the target, key 84 either types a
    * newline or sends entriesB and closes, and the remaining listed codes return true after their
    * rHeld-dependent call.
    */
   boolean handleKeyCodeAlt(int keyCode) {
      if(null == this.target) {
         return false;
      } else {
         InputField inputField = this.target.getInputField((byte)-42);
         if(null != inputField && inputField.isEditing(-569049928)) {
            switch(keyCode) {
            case 13:
               this.closeWidget((byte)0);
               return true;
            case 48:
               if(this.rHeld) {
                  inputField.selectAll(-68812780);
               }

               return true;
            case 65:
               if(this.rHeld) {
                  inputField.cutFrom(ConstantsProvider.getClipboard(86850697), (byte)18);
               }

               return true;
            case 66:
               if(this.rHeld) {
                  inputField.copyToClipboard(ConstantsProvider.getClipboard(86850697), -2031156693);
               }

               return true;
            case 67:
               if(this.rHeld) {
                  inputField.pasteFromClipboard(ConstantsProvider.getClipboard(86850697), -1679785479);
               }

               return true;
            case 84:
               if(inputField.getScrollOffset((byte)-52) == 0) {
                  inputField.handleCharTyped('\n', 635654616);
               } else if(this.qHeld && inputField.isWide(-2145820173)) {
                  inputField.handleCharTyped('\n', 63728554);
               } else {
                  InterfaceState event = this.target.getInterfaceState(1243549872);
                  Frame state = new Frame();
                  state.setActor(this.target, 1830586568);
                  state.setArguments(event.entriesB, (byte)-42);
                  PacketSender2.getSender((short)10150).send(state);
                  this.closeWidget((byte)0);
               }

               return true;
            case 85:
               if(this.rHeld) {
                  inputField.handleBackspace(-2105237791);
               } else {
                  inputField.backspace(204616036);
               }

               return true;
            case 96:
               if(this.rHeld) {
                  inputField.moveToPrevLineEdge(this.qHeld, (byte)32);
               } else {
                  inputField.moveToEdgeWhenFocused(this.qHeld, -265696597);
               }

               return true;
            case 97:
               if(this.rHeld) {
                  inputField.moveToNextLine(this.qHeld, (byte)32);
               } else {
                  inputField.moveCaretVertical(this.qHeld, 1996014950);
               }

               return true;
            case 98:
               if(this.rHeld) {
                  inputField.clampScrollX(-1756731930);
               } else {
                  inputField.moveToPrevNonEmpty(this.qHeld, 818369998);
               }

               return true;
            case 99:
               if(this.rHeld) {
                  inputField.clampScrollY(-1946893714);
               } else {
                  inputField.moveToStartEdge(this.qHeld, (byte)-58);
               }

               return true;
            case 101:
               if(this.rHeld) {
                  inputField.deleteForward((byte)8);
               } else {
                  inputField.moveLeftLine(-1476990491);
               }

               return true;
            case 102:
               if(this.rHeld) {
                  inputField.moveToStart(this.qHeld, (byte)-9);
               } else {
                  inputField.moveToPrevLine(this.qHeld, 1489150395);
               }

               return true;
            case 103:
               if(this.rHeld) {
                  inputField.moveToLineEnd(this.qHeld, (byte)-104);
               } else {
                  inputField.moveToLineStartEdge(this.qHeld, (byte)68);
               }

               return true;
            case 104:
               if(this.rHeld) {
                  inputField.moveToCaretPos(this.qHeld, -1711799420);
               } else {
                  inputField.pageUp(this.qHeld, (byte)4);
               }

               return true;
            case 105:
               if(this.rHeld) {
                  inputField.moveToLine(this.qHeld, -156719582);
               } else {
                  inputField.pageDown(this.qHeld, (byte)100);
               }

               return true;
            default:
               return false;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Same open sequence as showWidget.
    */
   public void showWidgetAlt(CacheNode actor) {
      this.closeWidget((byte)0);
      if(null != actor) {
         this.target = actor;
         InterfaceState state = actor.getInterfaceState(1277619975);
         if(null != state) {
            state.settings.updateDragging(true, (byte)115);
            if(state.entriesA != null) {
               Frame event = new Frame();
               event.setActor(actor, 1703001191);
               event.setArguments(state.entriesA, (byte)-48);
               PacketSender2.getSender((short)-26012).send(event);
            }
         }
      }

   }

   /**
    * Same release behaviour as clearModifiers: code 81 or 82 clears its flag and the result is
    * always false.
    */
   @Override
   public boolean releaseModifier(int keyCode) {
      switch(keyCode) {
      case 81:
         this.qHeld = false;
         break;
      case 82:
         this.rHeld = false;
      }

      return false;
   }

   /**
    * Non-positive values return at once. A multiple of 10 is split into two TimeSource.delay
    * calls: 20 becomes delay(19) then delay(1), while 17 is a single delay(17).
    */
   public static final void sendLongValue(long value) {
      try {
         if(value <= 0L) {
            return;
         }

         if(value % 10L == 0L) {
            TimeSource.delay(value - 1L);
            TimeSource.delay(1L);
         } else {
            TimeSource.delay(value);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.a(").append(')').toString());
      }
   }

   /**
    * An empty string sends no packet. Any other text is sent with a one-byte length prefix taken
    * from TextUtil.encodedLength, then the text itself.
    */
   static final void sendStringOp(String text, int guard) {
      try {
         if(text.equals("")) {
            if(guard >= -439489160) {
               throw new IllegalStateException();
            }

            return;
         }

         // The packet holds one byte with TextUtil.encodedLength of the text, followed by the text
         // written by writeValue. With guard below -439489160, the empty-string case returns
         // without sending.
         OutgoingPacket packet = PacketBuilder.create(PacketType.STRING_OP, client.packetWriter.cipher, -1053866761);
         packet.buffer.writeByte(TextUtil.encodedLength(text, 802372859), (byte) -28);
         packet.buffer.writeValue(text, (byte) -50);
         client.packetWriter.send(packet, -1281234039);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("gh.lw(").append(')').toString());
      }
   }

   /**
    * Forwards the caller's guard unchanged, so keyTyped throws wherever handleCharWithCode's guard
    * check would.
    */
   @Override
   public boolean keyTyped(char ch, int guard) {
      return this.handleCharWithCode(ch, guard);
   }

   /**
    * Delegates to onFocusLost, which always returns false.
    */
   @Override
   public boolean focusChanged(boolean focused, byte guard) {
      return this.onFocusLost(focused, guard);
   }

   /**
    * The guard is not used. This is the showWidget open sequence.
    */
   public void setFocus(CacheNode widget, int guard) {
      this.showWidget(widget);
   }

   /**
    * Passes mode straight to closeWidget. A non-zero mode throws when nothing is open and skips
    * the entriesA Frame when there is one.
    */
   public void clearFocus(byte mode) {
      this.closeWidget(mode);
   }

   /**
    * Returns target whatever guard is passed.
    */
   public CacheNode getFocused(int guard) {
      return this.target;
   }

   /**
    * Both of these static helpers return getWidgetClickMask's result for the same widget and
    * guard.
    */
   static int getFlags(CacheNode widget, int guard) {
      return getWidgetClickMask(widget, guard);
   }

   static int getWidgetFlags(CacheNode widget, int guard) {
      return getWidgetClickMask(widget, guard);
   }
}
