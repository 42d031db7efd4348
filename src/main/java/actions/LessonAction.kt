/*
 * Models the actions a lesson can carry as a sealed, Parcelable hierarchy, and builds them from a
 * space-separated command string. LessonAction.create splits Lesson.Action.action into tokens,
 * picks the subtype from the first token and the ComponentType, and copies the shared lessonId,
 * title and readOnly into it. Each concrete subtype writes its fields to a Parcel and reads them
 * back in the same order through its CREATOR, so a field change must touch both sides together.
 * ClipboardCopy nests a ContentAction, the same AirshipGet or ApptimizeGet that a GET command
 * yields, inside its own parcel.
 */
package actions

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.content.ComponentType
import app.content.Lesson

/**
 * Only lessonId and title are shared here. readOnly is declared separately in each concrete
 * subtype, so code holding a plain LessonAction must cast before it can read readOnly.
 */
sealed class LessonAction : Parcelable {

    abstract val lessonId: String
    abstract val title: String

    /**
     * create builds this from "goto <destination> <route>". It never sets args, so every GoTo it
     * returns has a null Bundle.
     */
    data class GoTo(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        val destinationType: DestinationType = DestinationType.PAGE,
        val route: String,
        val args: Bundle? = null
    ) : LessonAction() {

        /**
         * PAGE is the only constant, so every parsed destination ends up as PAGE.
         */
        enum class DestinationType {
            PAGE;

            companion object {

                // Unknown values fall back to PAGE
                fun parse(value: String): DestinationType {
                    // Uppercasing first lets "page" or "Page" match, and an unmatched word such as
                    // "dialog" still yields PAGE instead of failing.
                    val mapped = value.uppercase()
                    return DestinationType.values().find { it.name == mapped } ?: PAGE
                }

            }

        }

        /**
         * Fields go out as lessonId, title, readOnly as 1 or 0, the destination name, route, then
         * args. CREATOR.createFromParcel must read them in exactly this order, because a Parcel
         * stores no field names.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            parcel.writeString(destinationType.name)
            parcel.writeString(route)
            // writeBundle accepts null and readBundle returns null for it, so an absent args
            // survives the round trip.
            parcel.writeBundle(args)
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives GoTo the static CREATOR field that Parcel looks up
         * when it recreates the object.
         */
        companion object CREATOR : Parcelable.Creator<GoTo> {
            /**
             * The !! on each string turns a missing value or a misaligned read into a
             * NullPointerException. valueOf is strict, unlike DestinationType.parse, and throws on
             * a name with no matching constant.
             */
            override fun createFromParcel(parcel: Parcel): GoTo {
                return GoTo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    DestinationType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readBundle(GoTo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GoTo?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * create builds this from "open <refType> <ref>", and only the third token becomes ref. For
     * example, "open url x y" gives ref "x", and "y" is dropped.
     */
    data class Open(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        val refType: RefType,
        val ref: String
    ) : LessonAction() {

        enum class RefType {
            URL;

            companion object {

                // Unknown values fall back to URL
                fun parse(value: String): RefType {
                    // Matching ignores case, so "url" maps to URL.
                    val mapped = value.uppercase()
                    return RefType.values().find { it.name == mapped } ?: URL
                }

            }
        }

        /**
         * The same ordering rule applies: lessonId, title, the readOnly flag, the ref type name,
         * then ref, mirrored by createFromParcel below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            parcel.writeString(refType.name)
            parcel.writeString(ref)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Open> {
            override fun createFromParcel(parcel: Parcel): Open {
                return Open(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    RefType.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Open?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Groups the two INPUT variants so callers can read operation without knowing which component
     * built the action.
     */
    sealed class InputAction : LessonAction() {

        abstract val operation: InputOperation

        enum class InputOperation {
            SET,
            ADD;

            companion object {

                /**
                 * Unlike the other parse helpers there is no fallback. "Add" maps to ADD, but
                 * "append" makes valueOf throw IllegalArgumentException.
                 */
                fun parse(value: String): InputOperation {
                    val mapped = value.uppercase()
                    return InputOperation.valueOf(mapped)
                }

            }
        }

    }

    /**
     * create builds this from "input <operation> <field>" for the AIRSHIP component. The field
     * token goes through AirshipField.parse, so it must name one of that enum's three constants.
     */
    data class AirshipInput(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        override val operation: InputOperation,
        val field: AirshipField
    ) : InputAction() {

        /**
         * Enums are written by name and restored with valueOf. Renaming a constant therefore makes
         * parcels that hold the old name fail to read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            parcel.writeString(operation.name)
            parcel.writeString(field.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AirshipInput> {
            override fun createFromParcel(parcel: Parcel): AirshipInput {
                return AirshipInput(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    InputOperation.valueOf(parcel.readString()!!),
                    AirshipField.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AirshipInput?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * This is the APPTIMIZE counterpart. Its third token is kept as the free string type, with no
     * check against a fixed set.
     */
    data class ApptimizeInput(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        override val operation: InputOperation,
        val type: String
    ) : InputAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            parcel.writeString(operation.name)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ApptimizeInput> {
            override fun createFromParcel(parcel: Parcel): ApptimizeInput {
                return ApptimizeInput(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    InputOperation.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ApptimizeInput?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Base for actions that produce content. Its subtypes are what ClipboardCopy wraps and what a
     * GET command returns directly.
     */
    sealed class ContentAction : LessonAction()

    /**
     * create builds this from a "copy" command. The wrapped contentAction carries the same
     * lessonId, title and readOnly as the wrapper.
     */
    data class ClipboardCopy(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        val contentAction: ContentAction
    ) : LessonAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            // writeParcelable stores the nested object's class name before its fields, so the
            // reader can find the right CREATOR for whichever ContentAction subtype is stored.
            parcel.writeParcelable(contentAction, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ClipboardCopy> {
            /**
             * The given class loader resolves that stored class name. The !! rejects a parcel
             * whose nested action came back null.
             */
            override fun createFromParcel(parcel: Parcel): ClipboardCopy {
                return ClipboardCopy(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable<ContentAction>(ClipboardCopy::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ClipboardCopy?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * parse maps lesson text onto these names leniently. The parcel code, by contrast, uses the
     * exact names through valueOf.
     */
    enum class AirshipField {
        NAMED_USER,
        CHANNEL_ID,
        CHANNEL_TAGS;

        companion object {

            // Matches case-insensitively, with '-' standing for '_'
            fun parse(value: String): AirshipField {
                // The mapped string is the same on every pass. For example, "channel-tags" becomes
                // "CHANNEL_TAGS" and matches on the third constant.
                for (field in AirshipField.values()) {
                    val mapped = value.uppercase().replace("-", "_")
                    if (field.name == mapped) {
                        return field
                    }
                }

                // Reached only when no constant matched. Showing both forms, such as raw 'user'
                // and mapped 'USER', makes it clear whether case or dashes were the issue.
                val mapped = value.uppercase().replace("-", "_")
                throw IllegalArgumentException("Unknown Airship field! raw value = '$value'; mapped value = '$mapped'")
            }

        }

    }

    /**
     * create builds this from "get <x> <field>", or wraps it for "copy". Only the third token is
     * read as the field; the second is ignored.
     */
    data class AirshipGet(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        val field: AirshipField
    ) : ContentAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            parcel.writeString(field.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AirshipGet> {
            override fun createFromParcel(parcel: Parcel): AirshipGet {
                return AirshipGet(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    AirshipField.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AirshipGet?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Both arguments and command are nullable, but create always passes a list and takes the
     * command from the fourth token.
     */
    data class ApptimizeGet(
        override val lessonId: String,
        override val title: String,
        val readOnly: Boolean,
        val arguments: List<String>?,
        val command: String?
    ) : ContentAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lessonId)
            parcel.writeString(title)
            parcel.writeInt(if (readOnly) 1 else 0)
            // writeStringList and createStringArrayList are paired. A null list comes back as null
            // and an empty list comes back empty.
            parcel.writeStringList(arguments)
            // command may be null; writeString and readString carry null through.
            parcel.writeString(command)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ApptimizeGet> {
            override fun createFromParcel(parcel: Parcel): ApptimizeGet {
                // The read order matches writeToParcel, with the list ahead of command.
                return ApptimizeGet(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ApptimizeGet?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The uppercased first token must equal one of these names exactly. There is no fallback, so
     * an unknown verb makes valueOf throw.
     */
    enum class ActionType {
        GOTO,
        OPEN,
        INPUT,
        COPY,
        GET;
    }

    companion object {

        /**
         * Tokens are split on single spaces, so a doubled space yields an empty token that shifts
         * every later position. Too few tokens raise IndexOutOfBoundsException from the parts
         * indexing rather than IllegalArgumentException.
         */
        fun create(
            component: ComponentType,
            action: Lesson.Action,
            lessonId: String
        ): LessonAction {
            val parts = action.action.split(" ")
            // For example, "goto page /lessons/intro" gives parts ["goto", "page",
            // "/lessons/intro"] and type GOTO.
            val type = ActionType.valueOf(parts[0].uppercase())

            return when (type) {
                // Continuing the example, "page" becomes PAGE and the route becomes
                // "lessons/intro". Only one leading slash is removed, so "//x" becomes "/x", and
                // an empty route stays empty.
                ActionType.GOTO -> GoTo(
                    lessonId = lessonId,
                    title = action.title,
                    readOnly = action.readOnly,
                    destinationType = GoTo.DestinationType.parse(parts[1]),
                    route = parts[2].let { route ->
                        val normalized = if (route.isNotEmpty()) {
                            // Drop a leading forward slash from the route
                            route[0].let { ((if (it == '/') "" else "$it")) + route.substring(1) }
                        } else route
                        normalized
                    }
                )
                // For example, "open url x" gives refType URL and ref "x".
                ActionType.OPEN -> Open(
                    lessonId = lessonId,
                    title = action.title,
                    readOnly = action.readOnly,
                    refType = Open.RefType.parse(parts[1]),
                    ref = parts[2]
                )
                // The second token is the operation and the third the target. The component, not
                // the text, decides which class is built.
                ActionType.INPUT -> {
                    val op = parts[1]
                    when (component) {
                        ComponentType.AIRSHIP -> AirshipInput(
                            lessonId = lessonId,
                            title = action.title,
                            readOnly = action.readOnly,
                            operation = InputAction.InputOperation.parse(op),
                            field = AirshipField.parse(parts[2])
                        )
                        ComponentType.APPTIMIZE -> ApptimizeInput(
                            lessonId = lessonId,
                            title = action.title,
                            readOnly = action.readOnly,
                            operation = InputAction.InputOperation.parse(op),
                            type = parts[2]
                        )
                        else -> throw IllegalArgumentException("Unknown component! $component")
                    }
                }
                // Any IllegalArgumentException inside the try, including a failed
                // AirshipField.parse and the unknown-component branch, is rethrown as "Unknown
                // field!" with the original as its cause. A missing fourth token raises a
                // different exception type and passes through unchanged.
                ActionType.COPY -> try {
                    ClipboardCopy(
                        lessonId = lessonId,
                        title = action.title,
                        readOnly = action.readOnly,
                        contentAction = when (component) {
                            // For AIRSHIP the field is the third token, so "copy get channel-id"
                            // yields AirshipGet with CHANNEL_ID.
                            ComponentType.AIRSHIP -> AirshipGet(
                                lessonId = lessonId,
                                title = action.title,
                                readOnly = action.readOnly,
                                field = AirshipField.parse(parts[2])
                            )
                            // Token 2 is skipped for Apptimize. "copy get x cond a b" gives
                            // command "cond" and arguments ["a", "b"]. Exactly four tokens give
                            // an empty argument list, not null.
                            ComponentType.APPTIMIZE -> ApptimizeGet(
                                lessonId = lessonId,
                                title = action.title,
                                readOnly = action.readOnly,
                                command = parts[3],
                                arguments = parts.drop(4)
                            )
                            else -> throw IllegalArgumentException("Unknown component! $component")
                        }
                    )
                } catch (e: IllegalArgumentException) {
                    // parts prints in list form, for example [copy, get, user], next to the third
                    // token that was rejected.
                    throw IllegalArgumentException("Unknown field! ${parts[2]} (parts = $parts)", e)
                }
                // This uses the same component dispatch as inside COPY, but returns the result
                // bare: no clipboard wrapper and no relabelled error.
                ActionType.GET -> when (component) {
                    ComponentType.AIRSHIP -> AirshipGet(
                        lessonId = lessonId,
                        title = action.title,
                        readOnly = action.readOnly,
                        field = AirshipField.parse(parts[2])
                    )
                    // The second and third tokens are ignored here. For example, "get x y cond a"
                    // gives command "cond" and arguments ["a"].
                    ComponentType.APPTIMIZE -> ApptimizeGet(
                        lessonId = lessonId,
                        title = action.title,
                        readOnly = action.readOnly,
                        command = parts[3],
                        arguments = parts.drop(4)
                    )
                    else -> throw IllegalArgumentException("Unknown component! $component")
                }
            }
        }

    }

}
